/*
 * Carries one transaction from an API response as a data class whose fields stay reassignable and
 * whose equality compares values.
 */
package com.beltetro.android.api.pojo.response

import java.util.Date

data class Transaction(
    var sbpTransactionId: String,
    var transactionId: String,
    var direction: String,
    var type: String,
    var status: String,
    var amount: Double,
    var timestamp: Date,
    var receiverPam: String,
    var senderBankName: String,
    var tspName: String,
)
