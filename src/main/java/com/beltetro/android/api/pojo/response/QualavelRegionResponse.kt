/*
 * Wraps a list of Result entries, and the list reference itself can never be null.
 */
package com.beltetro.android.api.pojo.response

data class QualavelRegionResponse(
    var result: List<Result>
)
