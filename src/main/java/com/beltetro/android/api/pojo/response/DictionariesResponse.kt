/*
 * Carries a response string and a list of dictionaries, each with rows.
 */
package com.beltetro.android.api.pojo.response

data class DictionariesResponse(
        var response: String,
        var dictionaries: List<Dictionary>
)
