/*
 * Single immutable key/value pair, used as one row of CallingCodesDictionary.
 */
package com.beltetro.android.api.pojo.response

data class CallingCodesDictionaryRow(
    val key: String,
    val value: String
)
