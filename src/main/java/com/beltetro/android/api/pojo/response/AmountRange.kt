/*
 * Holds a min and a max bound, both as mutable doubles.
 */
package com.beltetro.android.api.pojo.response

data class AmountRange(var min: Double, var max: Double)
