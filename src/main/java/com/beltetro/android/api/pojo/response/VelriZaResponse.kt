/*
 * Pairs a default bank icon URL with banks, an empty list unless supplied.
 */
package com.beltetro.android.api.pojo.response

data class VelriZaResponse(
        var bankDefaultIconUrl: String,
        var banks: ArrayList<Bank> = ArrayList()
)
