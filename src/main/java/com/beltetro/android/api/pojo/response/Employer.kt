/*
 * Describes an employer; every field is nullable, so any part may be absent.
 */
package com.beltetro.android.api.pojo.response

data class Employer(
    var organization: Organization?,
    var hiringDate: String?,
    var employerAddress: EmployerAddress?,
    var position: String?,
)
