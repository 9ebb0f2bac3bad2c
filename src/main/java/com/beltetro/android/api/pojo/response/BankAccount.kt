/*
 * Holds only an opening year, stored as a nullable string rather than a number.
 */
package com.beltetro.android.api.pojo.response

data class BankAccount(var openingYear: String?)
