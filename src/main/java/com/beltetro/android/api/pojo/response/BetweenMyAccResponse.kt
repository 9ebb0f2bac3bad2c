/*
 * Wraps an ArrayList of accounts, so the list contents stay mutable despite val.
 */
package com.beltetro.android.api.pojo.response

data class BetweenMyAccResponse(
    val accounts: ArrayList<Account>
)
