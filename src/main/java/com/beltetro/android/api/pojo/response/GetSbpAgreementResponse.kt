/*
 * Response body carrying the SBP agreement as a single string.
 */
package com.beltetro.android.api.pojo.response

data class GetSbpAgreementResponse(var agreement: String)
