/*
 * Pairs a code string with its content string in one mutable value.
 */
package com.beltetro.android.api.pojo.response

data class AgreementMessage(
    var code: String,
    var content: String
)
