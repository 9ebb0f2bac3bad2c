/*
 * Wraps a single TransactionData value and adds no other fields.
 */
package com.beltetro.android.api.pojo.response

data class SbpTransactionDetailResponse(
        var transactionData: TransactionData
)
