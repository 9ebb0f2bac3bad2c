/*
 * Holds one key and value pair, both as non-null strings.
 */
package com.beltetro.android.api.pojo.response

data class PropertiesObject(
    var key: String,
    var value: String
)
