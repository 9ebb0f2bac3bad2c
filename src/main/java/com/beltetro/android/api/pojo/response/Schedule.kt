/*
 * Holds one numbered payment of a schedule: its date, the total split into principal and interest,
 * and the amounts due. Implementing Serializable lets instances go through Java serialization, and
 * only paymentDate can be reassigned.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable
import java.util.Date

data class Schedule(
    val numberOfPayment: Int,
    var paymentDate: Date,
    val paymentTotalAmount: Double,
    val paymentPrincipalAmount: Double,
    val paymentInterestAmount: Double,
    val duePrincipal: Double,
    val dueInterest: Double,
    val dueTotal: Double
) : Serializable
