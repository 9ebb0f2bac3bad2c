/*
 * Mutable string holder for a registration reply: redirect URL, names, subscription purpose, code
 * and message.
 */
package com.beltetro.android.api.pojo.response

data class SbpTspRegisterResponse(
    var redirectUrl: String,
    var tspName: String,
    var subscriptionPurpose: String,
    var code: String,
    var message: String
)
