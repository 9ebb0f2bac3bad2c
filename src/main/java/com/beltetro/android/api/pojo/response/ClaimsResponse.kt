/*
 * Adds a mutable list of Claim entries to BasicMessageableResponse.
 */
package com.beltetro.android.api.pojo.response

data class ClaimsResponse(var claims: List<Claim>) : BasicMessageableResponse()
