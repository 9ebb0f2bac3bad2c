/*
 * Carries a residential address split into region, locality, street, house and flat parts, and
 * every field but sharedApartment is nullable.
 */
package com.beltetro.android.api.pojo.response

import app.event.AddressForm

/**
 * actualAddressEvent is marked transient, so serializers that honour that JVM flag leave it out.
 */
data class ActualAddress(
    var building: String?,
    var corpus: String?,
    var districtCode: String?,
    var dwellingType: String?,
    var flat: String?,
    var house: String?,
    var localityName: String?,
    var localityType: String?,
    var postCode: String?,
    var regionCode: String?,
    var livingFrom: String?,
    var regionName: String?,
    var sharedApartment: Boolean,
    var streetName: String?,
    var streetType: String?,
    @Transient var actualAddressEvent: AddressForm?
)
