/*
 * Named dictionary whose rows form a read-only List of key/value entries.
 */
package com.beltetro.android.api.pojo.response

data class CallingCodesDictionary(
    val name: String,
    val rows: List<CallingCodesDictionaryRow>
)
