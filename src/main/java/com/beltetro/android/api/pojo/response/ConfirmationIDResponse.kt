/*
 * Holds a response text together with a confirmationId, both as non-null strings.
 */
package com.beltetro.android.api.pojo.response

data class ConfirmationIDResponse(

	var response: String,

	var confirmationId: String
)
