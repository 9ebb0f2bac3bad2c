/*
 * Holds hiring date, position and employer, each nullable, so any may be absent.
 */
package com.beltetro.android.api.pojo.response

data class CurrentEmployment(
        var hiringDate: String?,
        var position: String?,
        var employer: Employer?
)
