/*
 * Carries a dossier number, a free-text comment and a score type, all as strings.
 */
package com.beltetro.android.api.pojo.requests

data class RateRequest(
        val dossierNumber: String,
        val comment: String,
        val scoreType: String
)
