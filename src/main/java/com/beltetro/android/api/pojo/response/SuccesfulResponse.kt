/*
 * Wraps one non-null response string and, unlike its siblings, is not Serializable.
 */
package com.beltetro.android.api.pojo.response

data class SuccesfulResponse(var response: String)
