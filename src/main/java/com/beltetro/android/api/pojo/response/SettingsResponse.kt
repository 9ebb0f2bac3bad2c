/*
 * Mutable holder for a phone number, an email, an agreement string and a response string.
 */
package com.beltetro.android.api.pojo.response

data class SettingsResponse(
    var mobilePhone: String,
    var email: String,
    var sberAgreement: String,
    var response: String
)
