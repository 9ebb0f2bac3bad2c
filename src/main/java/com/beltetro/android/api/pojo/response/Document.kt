/*
 * Describes one document with its status, contract number, type and attached files.
 */
package com.beltetro.android.api.pojo.response

data class Document(
    var status: String,
    var contractNumber: String,
    var documentType: String,
    var files: ArrayList<File>,
)
