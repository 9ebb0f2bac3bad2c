/*
 * Holds a client's contact details from an API response; only the contact person, mailing address
 * and registration address are non-null.
 */
package com.beltetro.android.api.pojo.response

data class ContactInformation(
    var contactPerson: String,
    var homePhone: Phone?,
    var workPhone: Phone?,
    var relativesPhone: Phone?,
    var additionalPhoneFirst: Phone?,
    var email: String?,
    var mailingAddress: String,
    var mobilePhone: String?,
    var registrationAddress: RegistrationAddress,
    var actualAddress: ActualAddress?
)
