/*
 * Holds sender and receiver dossier numbers plus a BigDecimal amount, all as reassignable
 * properties.
 */
package com.beltetro.android.api.pojo.requests

import java.math.BigDecimal

data class CheckBetweenMyAccTransactionRequest(
        var senderDossierNumber: String,
        var receiverDossierNumber: String,
        var amount: BigDecimal
)
