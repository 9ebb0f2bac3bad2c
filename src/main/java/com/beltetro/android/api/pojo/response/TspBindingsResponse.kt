/*
 * Pairs a response string with a list of TspAccount entries, each carrying its own bindings.
 */
package com.beltetro.android.api.pojo.response

data class TspBindingsResponse(
    var response: String,
    var accounts: List<TspAccount>
)
