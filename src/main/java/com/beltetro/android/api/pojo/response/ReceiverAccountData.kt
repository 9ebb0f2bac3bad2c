/*
 * Read-only record of a Double amount plus five string fields, including signedDate kept as text.
 */
package com.beltetro.android.api.pojo.response

data class ReceiverAccountData(
    val amount: Double,
    val contractName: String,
    val contractType: String,
    val dossierNumber: String,
    val legalContractNumber: String,
    val signedDate: String
)
