/*
 * Wraps a single token string, which is this type's only property.
 */
package com.beltetro.android.api.pojo.requests

data class RefreshAccessTokenRequest(
        val token: String
)
