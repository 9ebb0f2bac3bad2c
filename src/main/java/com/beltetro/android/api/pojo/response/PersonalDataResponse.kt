/*
 * Wraps exactly one PersonalData value, which this declaration requires to be non-null.
 */
package com.beltetro.android.api.pojo.response

data class PersonalDataResponse(
    var personalData: PersonalData
)
