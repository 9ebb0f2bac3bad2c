/*
 * Holds seven response text fields, all required non-null strings that stay reassignable after
 * construction.
 */
package com.beltetro.android.api.pojo.response

data class GetRalroRelResponse(
    var tspName: String,
    var subscriptionPurpose: String,
    var accountNumber: String,
    var bindingId: String,
    var subscriptionServiceName: String,
    var orgName: String,
    var dossierNumber: String
)
