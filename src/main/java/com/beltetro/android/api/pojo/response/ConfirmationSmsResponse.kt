/*
 * Carries the same two strings as ConfirmationIDResponse, plus a required Auth object.
 */
package com.beltetro.android.api.pojo.response

data class ConfirmationSmsResponse(


	var response: String,
	var confirmationId: String,
	var auth: Auth

)
