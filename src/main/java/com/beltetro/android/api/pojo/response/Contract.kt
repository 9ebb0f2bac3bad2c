/*
 * Describes one credit contract from the API, covering its limits, amounts, overdue total and next
 * payment, with dates kept as strings; only the closing and sale dates may be null.
 */
package com.beltetro.android.api.pojo.response

data class Contract(
    var availableLimitOTB: Double,
    var closingDate: String?,
    var contractName: String,
    var contractType: Int,
    var crd: Double,
    var creditAmount: Double,
    var creditLimitDMA: String,
    var dossierNumber: String,
    var dossierStatus: String,
    var isActive: Boolean,
    var overdueTotal: Double,
    var legalContractNumber: String,
    var nextPaymentDate: String,
    var nextPaymentTotalAmount: Double,
    var saleDate: String?
)
