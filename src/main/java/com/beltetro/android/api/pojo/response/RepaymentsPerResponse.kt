/*
 * Holds installment and duration before and after a PER, the PER amount, interest and total, and
 * fcc values after it.
 */
package com.beltetro.android.api.pojo.response

data class RepaymentsPerResponse(
    var fccAfterPER: Double,
    var fccInRubAfterPER: Double,
    var installmentAfterPER: Double,
    var installmentBeforePER: Double,
    var perAmount: Double,
    var perInterest: Double,
    var durationAfterPer: Int,
    var durationBeforePer: Int,
    var totalPerAmount: Double
) : BasicMessageableResponse()
