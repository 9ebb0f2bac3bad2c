/*
 * Holds a response string together with a list of calling-code dictionaries.
 */
package com.beltetro.android.api.pojo.response

data class CallingCodesResponse(val response: String, val dictionaries: List<CallingCodesDictionary>)
