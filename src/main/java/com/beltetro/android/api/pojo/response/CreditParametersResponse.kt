/*
 * Carries a response string alongside a list of credit parameter entries.
 */
package com.beltetro.android.api.pojo.response

data class CreditParametersResponse(
        var response: String,
        var parameters: List<CreditParameter>
)
