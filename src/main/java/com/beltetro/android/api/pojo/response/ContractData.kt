/*
 * Holds one contract's identifiers, payment dates, amounts and limits as a plain value object with
 * no logic, which callers read and overwrite field by field.
 */
package com.beltetro.android.api.pojo.response

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property. All
 * properties are mutable except accountNumberAL. Only closingDate, lastPaymentReceivedDate and
 * saleDate accept null. Dates are kept as strings and amounts as Double.
 */
data class ContractData(
    var isActive: Boolean,
    var accountNumber: String,
    val accountNumberAL: String,
    var dossierNumber: String,


    var legalContractNumber: String,
    var creditCardNumber: String,
    var contractType: Int,
    var creditCardStatus: String,

    var contractName: String,

    var nextPaymentDate: String,
    var previousPaymentDate: String,
    var nextPaymentTotalAmount: Double,
    var previousExecutedDueDate: String,
    var grantingDate: String,
    var nextBillingDate: String,
    var needToPay: String,
    var srec: Double,
    var srecAL: Double,
    var crd: Double,
    var installmentAmount: Double,
    var interestRate: Double,
    var duration: String,
    var overdueTotal: Double,
    var dailyPenaltiesAmount: Double,
    var creditAmount: Double,
    var closingDate: String?,
    var signedDate: String,
    var availableLimitOTB: Double,
    var creditLimitAvailable: Double,
    var revDebtsTotal: Double,
    var lastPaymentReceivedAmount: Double,
    var lastPaymentReceivedDate: String?,
    var lastDueDate: String,
    var saleDate: String?,
    var lenderName: String,
    var cededDebt:Double,
    var cededPrincipal:Double,
    var cededInterest:Double
)
