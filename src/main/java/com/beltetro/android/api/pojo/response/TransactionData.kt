/*
 * Holds one transaction as mutable fields, with a matching set of account, bank, organisation, pam
 * and phone values for both the sender and the receiver.
 */
package com.beltetro.android.api.pojo.response

/**
 * Amount, fee, both account objects, the ids, status, timestamp, direction and type can never be
 * null, while names, phones, message and tspName may be.
 */
data class TransactionData(
    var amount: Double,
    var direction: String,
    var fee: Double,
    var message: String?,
    var receiverAccountData: Account,
    var receiverBankName: String?,
    var receiverOrgName: String?,
    var receiverPam: String?,
    var receiverPhoneNumber: String?,
    var sbpTransactionId: String,
    var senderAccountData: Account,
    var senderBankName: String?,
    var senderOrgName: String?,
    var senderPam: String?,
    var senderPhoneNumber: String?,
    var status: String,
    var timestamp: String,
    var transactionId: String,
    var tspName: String?,
    var type: String
)
