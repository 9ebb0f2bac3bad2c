/*
 * Pairs a response string with a mutable list of PropertiesObject entries.
 */
package com.beltetro.android.api.pojo.response

data class PropertiesResponse(
    var response: String,
    var properties: ArrayList<PropertiesObject>
)
