/*
 * Response with ferAmountTotal and srec as doubles, built on BasicMessageableResponse.
 */
package com.beltetro.android.api.pojo.response

data class RepaymentsFerResponse(
    var ferAmountTotal: Double,
    var srec: Double
) : BasicMessageableResponse()
