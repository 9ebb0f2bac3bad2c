/*
 * Groups four monthly expense amounts in RUB, held as strings; each may be null.
 */
package com.beltetro.android.api.pojo.response

data class Expenses(var dwellingExpensesPerMonthRUB: String?,
                    var familyLoanPaymentsPerMonthRUB: String?,
                    var mandatoryChargesPerMonthRUB: String?,
                    var otherClientLoanPaymentsPerMonthRUB: String?)
