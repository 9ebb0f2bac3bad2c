/*
 * Carries a single read-only value, personMobilePhone, which can never be null.
 */
package com.beltetro.android.api.pojo.response

data class UploadConfirmResponse(
    val personMobilePhone: String
)
