/*
 * Carries a person's three name parts, mobile phone and confirmed email as strings.
 */
package com.beltetro.android.api.pojo.response

data class PersonalData(
    var firstName: String,
    var lastName: String,
    var middleName: String,
    var mobilePhone: String,
    var confirmedEmail: String
)
