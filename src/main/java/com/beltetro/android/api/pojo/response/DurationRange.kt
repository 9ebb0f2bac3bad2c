/*
 * Holds a duration range as mutable min and max Int bounds.
 */
package com.beltetro.android.api.pojo.response

data class DurationRange(
    var min: Int,
    var max: Int,
)
