/*
 * Mutable date range plus a list of non-working days, all held as strings.
 */
package com.beltetro.android.api.pojo.response

data class Calendar(
    var endDate: String,
    var nonWorkingDays: ArrayList<String>,
    var startDate: String
)
