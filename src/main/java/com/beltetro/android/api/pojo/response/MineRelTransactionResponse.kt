package com.beltetro.android.api.pojo.response

/** Перевод между своими счетами */
data class MineRelTransactionResponse(
    var transactionId: String,
    var senderBankName: String,
    var amount: Double,
    var status: String,
    var message: String,
)
