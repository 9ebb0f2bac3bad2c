package com.beltetro.android.api.pojo.response

/**
 * The accounts a reference (statement) of the given export type can be ordered for.
 */
data class ExportAccountResponse(
    val accounts: ArrayList<Account>
)
