/*
 * Holds a checked transfer's receiver details, amount and fee, summary message and message list,
 * plus sender account data.
 */
package com.beltetro.android.api.pojo.response

data class SbpCheckTransactionResponse(
    var transactionId: String,
    var receiverBankName: String,
    var receiverPhoneNumber: String,
    var receiverPam: String,
    var amount: Double,
    var feeAmount: Double,
    var message: String,

    var messages: List<SbpCheckMessage>,
    var senderAccountData: Account
)
