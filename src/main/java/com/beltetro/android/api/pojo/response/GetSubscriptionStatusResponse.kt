/*
 * Response holding the subscription status as a raw, unparsed string.
 */
package com.beltetro.android.api.pojo.response

data class GetSubscriptionStatusResponse(var subscriptionStatus: String)
