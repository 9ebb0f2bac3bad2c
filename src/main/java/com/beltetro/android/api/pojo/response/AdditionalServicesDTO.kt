/*
 * Records one additional service by name, cost and date, and is Serializable so it can pass
 * through java.io serialization.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable
import java.util.Date

data class AdditionalServicesDTO(
    val serviceName: String,
    val serviceCost: Double,
    val serviceDate: Date
) : Serializable
