/*
 * Mutable data class whose equality and hashCode come from all three string fields.
 */
package com.beltetro.android.api.pojo.response

data class Binding(
    var bindingId: String,
    var orgName: String,
    var subscriptionServiceName: String
)
