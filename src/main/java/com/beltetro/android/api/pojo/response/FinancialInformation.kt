/*
 * Nests Expenses and Income records; callers must null-check either one.
 */
package com.beltetro.android.api.pojo.response

data class FinancialInformation(var expenses: Expenses?,
                                var income: Income?)
