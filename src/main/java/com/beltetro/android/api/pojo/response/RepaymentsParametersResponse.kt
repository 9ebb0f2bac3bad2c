/*
 * Wraps a single Calendar from this package as the repayment parameters payload.
 */
package com.beltetro.android.api.pojo.response

data class RepaymentsParametersResponse(
    var calendar: Calendar
)
