/*
 * Pairs a filename string with a Content value; neither may be null.
 */
package com.beltetro.android.api.pojo.response

data class ReferencePdfResponse(
    var filename: String,
    var content: Content
)
