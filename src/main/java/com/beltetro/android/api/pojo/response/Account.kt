/*
 * Describes one contract by its numbers, signing date, amount, name and type, and only
 * accountNumber may be null.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable

data class Account(
    var dossierNumber: String,
    var legalContractNumber: String,
    var signedDate: String,
    var amount: Double,
    var contractName: String,
    var contractType: Int,
    var accountNumber: String?
) : Serializable
