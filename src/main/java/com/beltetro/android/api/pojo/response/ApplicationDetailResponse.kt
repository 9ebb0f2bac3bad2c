/*
 * Wraps exactly one ApplicationDetailObj under the field named application.
 */
package com.beltetro.android.api.pojo.response

data class ApplicationDetailResponse(var application: ApplicationDetailObj)
