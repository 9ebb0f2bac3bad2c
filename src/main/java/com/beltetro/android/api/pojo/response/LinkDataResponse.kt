/*
 * Carries a payment link's receiver, amount, currency, purposes and result code in one mutable
 * value class.
 */
package com.beltetro.android.api.pojo.response

/**
 * All eighteen properties are non-null vars, so each must be given at construction.
 */
data class LinkDataResponse(
    var qrType: String,
    var scenario: String,
    var receiverBankName: String,
    var receiverBankId: String,
    var tspName: String,
    var amount: Double,
    var currency: String,
    var paymentPurpose: String,
    var subscriptionPurpose: String,
    var receiverInn: String,
    var redirectUrl: String,
    var receiverOrgName: String,
    var code: String,
    var message: String,
    var receiverOrgId: String,
    var subscriptionServiceId: String,
    var subscriptionServiceName: String,
    var bindingId: String
)
