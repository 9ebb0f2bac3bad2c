/*
 * Data class holding four mutable, non-null strings: id, name, type and typeShort.
 */
package com.beltetro.android.api.pojo.response

data class Result (
    var id: String,
    var name: String,
    var type: String,
    var typeShort: String,
)
