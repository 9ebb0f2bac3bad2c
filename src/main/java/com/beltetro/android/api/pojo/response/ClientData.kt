/*
 * Bundles seven sections of one client's record into a single object, and every section is
 * required and non-null.
 */
package com.beltetro.android.api.pojo.response

data class ClientData(

	var additionalInformation: AdditionalInformation,

	var client: Client,

	var contactInformation: ContactInformation,

	var documents: Documents,

	var employment: Employment,

	var family: Family,

	var financialInformation: FinancialInformation
)
