/*
 * Holds passport details as five mutable, non-null strings, including the issue date.
 */
package com.beltetro.android.api.pojo.response

data class Passport(
    var number: String,
    var series: String,
    var dateOfIssue: String,
    var issuedBy: String,
    var subdivisionCode: String
)
