/*
 * Holds a transaction id, dossier number and status, all as mutable strings.
 */
package com.beltetro.android.api.pojo.response

data class BetweenAccountsResponse(
    var transactionId: String,
    var dossierNumber: String,
    var status: String)
