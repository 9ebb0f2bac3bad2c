/*
 * Pairs an error code with its message as strings.
 */
package com.beltetro.android.api.pojo.response

data class Error(var code: String, var message: String)
