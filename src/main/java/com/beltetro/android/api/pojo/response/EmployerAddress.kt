/*
 * Holds an employer address as nullable strings plus an optional AddressDraft; data-class equality
 * compares all fields, including the draft.
 */
package com.beltetro.android.api.pojo.response

import app.event.AddressDraft

data class EmployerAddress(
    var building: String?,
    var corpus: String?,
    var districtCode: String?,
    var office: String?,
    var house: String?,
    var localityName: String?,
    var localityType: String?,
    var postCode: String?,
    var regionCode: String?,
    var livingFrom: String?,
    var regionName: String?,
    var streetName: String?,
    var streetType: String?,
    @Transient
public var selectEmployerAddressEvent : AddressDraft?
    )
