package com.beltetro.android.api.pojo.response

/**
 * 确认SBP转账请求的处理结果数据对象
 */
data class SbpTransactionConfirmResponse(
    var status: String,
    var transactionId: String,
    var dossierNumber: String,
    var receiverBankName: String,
    var receiverPam: String
)
