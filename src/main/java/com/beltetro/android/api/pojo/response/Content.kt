/*
 * Wraps one Base64-encoded payload string returned by the API.
 */
package com.beltetro.android.api.pojo.response

data class Content(
    var base64: String
) {
    override fun toString(): String {
        return "Content(base64=$base64)"
    }
}
