/*
 * Carries one fee amount as a Double, which is a floating-point value.
 */
package com.beltetro.android.api.pojo.response

data class ComissionResponse(

	var feeAmount: Double
)
