/*
 * Holds a registration address from an API response: region, locality and street parts, house and
 * flat fields, a registration date string and a shared-apartment flag.
 */
package com.beltetro.android.api.pojo.response

data class RegistrationAddress(
    var building: String,
    var corpus: String,
    var districtCode: String,
    var flat: String,
    var house: String,
    var localityName: String,
    var localityType: String,
    var postCode: String,
    var regionCode: String,
    var regionName: String,
    var registrationDate: String,
    var sharedApartment: Boolean,
    var streetName: String,
    var streetType: String
)
