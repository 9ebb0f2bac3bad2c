/*
 * Groups status, credit amount, duration in whole units, update date, numauto and installment into
 * one mutable record.
 */
package com.beltetro.android.api.pojo.response

data class ApplicationDetailObj(
    var status: String, var creditAmount: Double, var creditDuration: Int, var updateDate: String,
    var numauto: String, var installment: Double)
