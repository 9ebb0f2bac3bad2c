/*
 * Holds a nullable personMobilePhone string and a required response string.
 */
package com.beltetro.android.api.pojo.response

data class UploadDocumentsResponse (
    var personMobilePhone: String?,
    var response: String
)
