/*
 * Groups inn and snils strings with a Passport; all three fields are required.
 */
package com.beltetro.android.api.pojo.response

data class Documents(
    var inn: String,
    var snils: String,
    var passport: Passport,
)
