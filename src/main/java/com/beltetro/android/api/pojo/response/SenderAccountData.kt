/*
 * Immutable record of a sender's contract: the amount as a Double, and names, type, numbers and
 * signed date as strings.
 */
package com.beltetro.android.api.pojo.response

data class SenderAccountData(
    val amount: Double,
    val contractName: String,
    val contractType: String,
    val dossierNumber: String,
    val legalContractNumber: String,
    val signedDate: String
)
