/*
 * Pairs the fer and per flags with amounts, nullable dates and one type string.
 */
package com.beltetro.android.api.pojo.response

data class PerFerData(
    var fer: Boolean,
    var ferAmount: Double,
    var ferDate: String?,
    var per: Boolean,
    var perAmount: Double,
    var perDate: String?,
    var perType: String
)
