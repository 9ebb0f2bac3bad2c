/*
 * Holds a login reply: a response string, a confirmation id and an Auth value.
 */
package com.beltetro.android.api.pojo.response

data class LoginResponse(
    var response: String,
    var confirmationId: String,
    var auth: Auth
)
