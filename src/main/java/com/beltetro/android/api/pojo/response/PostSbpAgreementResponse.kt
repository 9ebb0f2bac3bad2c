/*
 * Carries a single non-null agreement string as the whole content of this response.
 */
package com.beltetro.android.api.pojo.response

data class PostSbpAgreementResponse(
    var agreement: String
)
