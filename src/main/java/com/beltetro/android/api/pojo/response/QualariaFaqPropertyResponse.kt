package com.beltetro.android.api.pojo.response

/**
 * Wraps a single QualariaFaq under propertyObject.
 */
data class QualariaFaqPropertyResponse(val propertyObject: QualariaFaq)
