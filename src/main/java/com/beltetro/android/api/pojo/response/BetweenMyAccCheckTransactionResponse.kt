/*
 * Immutable result of a transaction check, pairing sender and receiver account data with the
 * amount, response text and error.
 */
package com.beltetro.android.api.pojo.response

data class BetweenMyAccCheckTransactionResponse(
    val amount: Double,
    val error: Error,
    val receiverAccountData: ReceiverAccountData,
    val response: String,
    val senderAccountData: SenderAccountData,
    val transactionId: String

)
