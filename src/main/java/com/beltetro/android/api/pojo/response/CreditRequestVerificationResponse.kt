/*
 * Holds the creation id string, the only field of this response.
 */
package com.beltetro.android.api.pojo.response

data class CreditRequestVerificationResponse(
        var creationId: String
)
