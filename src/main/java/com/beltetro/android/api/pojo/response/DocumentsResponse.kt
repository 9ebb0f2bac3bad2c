/*
 * Wraps a mutable, non-null list of Document entries.
 */
package com.beltetro.android.api.pojo.response

data class DocumentsResponse(
    var documents: ArrayList<Document>
)
