/*
 * Key-value pair of non-null strings; data class equality compares both fields.
 */
package com.beltetro.android.api.pojo.response

data class Row(
    var key: String,
    var value: String
)
