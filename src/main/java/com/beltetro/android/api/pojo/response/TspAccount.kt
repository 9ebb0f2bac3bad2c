/*
 * Describes one contract account with its amount and a list of Binding entries.
 */
package com.beltetro.android.api.pojo.response

/**
 * signedDate is kept as a String, so no date parsing happens here.
 */
data class TspAccount(
    var dossierNumber: String,
    var legalContractNumber: String,
    var signedDate: String,
    var amount: Double,
    var accountNumber: String,
    var contractName: String,
    var contractType: Int,
    var bindings: List<Binding>
)
