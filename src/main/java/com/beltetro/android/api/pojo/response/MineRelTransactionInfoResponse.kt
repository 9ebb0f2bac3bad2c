package com.beltetro.android.api.pojo.response

/** Информация о переводе между своими счетами */
data class MineRelTransactionInfoResponse(
    var transactionId: String,
    var sbpTransactionId: String,
    var receiverBankName: String,
    var receiverBankMemberId: String,
    var amount: Double,
    var feeAmount: Double,
    var timestamp: String,
    var response: String,
    var message: String,
)
