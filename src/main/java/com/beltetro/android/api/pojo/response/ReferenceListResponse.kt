/*
 * Wraps exportTypeList, a mutable list of Reference entries, as its only field.
 */
package com.beltetro.android.api.pojo.response

data class ReferenceListResponse(
    var exportTypeList: ArrayList<Reference>
)
