/*
 * Wraps a single non-null code string as this response's only field.
 */
package com.beltetro.android.api.pojo.response

data class DeleteAllTspBindingsResponse(
        var code: String
)
