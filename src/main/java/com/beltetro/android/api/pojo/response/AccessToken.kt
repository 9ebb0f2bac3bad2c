/*
 * Pairs an access token string with its expiresIn value.
 */
package com.beltetro.android.api.pojo.response

data class AccessToken(
    var token: String,
    var expiresIn: Long
)
