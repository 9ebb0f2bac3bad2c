/*
 * Holds one dossier number as LoggingData; Gson writes it under the key dossier_number.
 */
package com.beltetro.android.api.pojo.requests

import com.google.gson.annotations.SerializedName
data class DossierNumberLoggingData(
        @SerializedName("dossier_number")
        val dossierNumber: String
) : LoggingData
