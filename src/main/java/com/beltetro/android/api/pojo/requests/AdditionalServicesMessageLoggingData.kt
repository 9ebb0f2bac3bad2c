/*
 * Holds a legal contract number as LoggingData; Gson writes it under the key
 * legal_contract_number.
 */
package com.beltetro.android.api.pojo.requests

import com.google.gson.annotations.SerializedName
data class AdditionalServicesMessageLoggingData(
        @SerializedName("legal_contract_number")
        val legalContractNumber: String
) : LoggingData
