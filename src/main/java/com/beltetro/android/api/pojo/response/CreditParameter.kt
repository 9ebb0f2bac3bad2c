/*
 * Pairs a Double rate with an amount range and a duration range.
 */
package com.beltetro.android.api.pojo.response

data class CreditParameter(
        var rate: Double,
        var amountRange: AmountRange,
        var durationRange: DurationRange
)
