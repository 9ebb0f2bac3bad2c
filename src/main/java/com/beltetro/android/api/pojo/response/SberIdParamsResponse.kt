/*
 * Data class grouping six mutable strings: session id, client id, scope, state, nonce and redirect
 * URI.
 */
package com.beltetro.android.api.pojo.response

data class SberIdParamsResponse(
    var loginSessionId: String,
    var clientId: String,
    var scope: String,
    var state: String,
    var nonce: String,
    var redirectUri: String
)
