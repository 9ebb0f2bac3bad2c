/*
 * Data class that wraps a single mutable, non-null response string.
 */
package com.beltetro.android.api.pojo.response

data class SberAgreementResponse(
    var response: String
)
