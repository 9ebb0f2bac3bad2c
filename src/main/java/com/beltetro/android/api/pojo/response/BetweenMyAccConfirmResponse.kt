/*
 * Immutable confirmation result carrying a dossier number, status, response text, error and the
 * transaction id.
 */
package com.beltetro.android.api.pojo.response

data class BetweenMyAccConfirmResponse(
    val dossierNumber: String,
    val error: Error,
    val response: String,
    val status: String,
    val transactionId: String
)
