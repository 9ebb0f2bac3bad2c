package com.beltetro.android.api.pojo.response

/**
 * The client's accounts usable for SBP (also the SBPay and me-to-me account lists).
 */
data class DraraLioResponse(
    val accounts: ArrayList<Account>
)
