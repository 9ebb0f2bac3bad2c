/*
 * Carries the reply to a C2B transaction confirmation; every property is read-only, including
 * status and redirect URL.
 */
package com.beltetro.android.api.pojo.response

data class TransactionC2BConfirmResponse(
    val amount: Double,
    val paymentPurpose: String,
    val subscriptionPurpose: String,
    val tspName: String,
    val status: String,
    val transactionId: String,
    val dossierNumber: String,
    val redirectUrl: String
)
