/*
 * Pairs a client's full ClientData with a creationId string, and neither field may be null.
 */
package com.beltetro.android.api.pojo.response

data class ClientInfoResponse(

	var clientData: ClientData,

	var creationId: String
)
