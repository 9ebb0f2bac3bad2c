/*
 * Groups a required PEP flag with optional car, bank account, credit history and plastic card
 * details.
 */
package com.beltetro.android.api.pojo.response

data class AdditionalInformation(
    var pepOrHavingPepRelatives: Boolean,
    var car: Car?,
    var bankAccount: BankAccount?,
    var creditHistory: CreditHistory?,
    var plasticCard: PlasticCard?
)
