/*
 * Pairs a response string with a recoveryToken string, both mutable and non-null.
 */
package com.beltetro.android.api.pojo.response

data class RecoveryPasswordResponse(
    var response: String,
    var recoveryToken: String
)
