/*
 * Wraps one transaction id, kept as a String, in an immutable value.
 */
package com.beltetro.android.api.pojo.requests

data class SbpTransactionConfirmRequest(
        val transactionId: String
)
