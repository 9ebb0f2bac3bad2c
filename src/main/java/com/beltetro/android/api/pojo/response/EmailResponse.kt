/*
 * Pairs a response string with an email string; both are non-null.
 */
package com.beltetro.android.api.pojo.response

data class EmailResponse(
    var response: String,
    var email: String,
    )
