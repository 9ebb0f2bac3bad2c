/*
 * Carries four monthly income amounts as nullable strings, so any of them may be absent.
 */
package com.beltetro.android.api.pojo.response

data class Income(
    var additionalClientIncomePerMonthRUB: String?,
    var clientSalaryPerMonthRUB: String?,
    var separateFamilyIncomePerMonthRUB: String?,
    var totalIncomePerMonthRUB: String?
)
