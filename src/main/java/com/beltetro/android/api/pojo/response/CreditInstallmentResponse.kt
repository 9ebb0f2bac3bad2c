/*
 * Wraps a single non-null Double installment value in a mutable data class.
 */
package com.beltetro.android.api.pojo.response

data class CreditInstallmentResponse(
        var installment: Double
)
