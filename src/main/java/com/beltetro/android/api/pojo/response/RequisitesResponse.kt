/*
 * Data class carrying account, client and bank details plus a payment purpose as non-null strings;
 * every property is mutable except purposeOfPayment, which is fixed at construction.
 */
package com.beltetro.android.api.pojo.response

data class RequisitesResponse(
    var response: String,
    var accountNumber: String,
    var clientFullName: String,
    var clientFullNameStub: String,
    var legalContractNumber: String,
    var bankShortName: String,
    var bankBIK: String,
    var bankCorrespondentAccount: String,
    var bankLocalKPP: String,
    var bankKPP: String,
    var bankINN: String,
    val purposeOfPayment: String
)
