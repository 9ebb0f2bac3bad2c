/*
 * Wraps a list of ApplicationObj entries; the List type itself is read-only.
 */
package com.beltetro.android.api.pojo.response

data class ApplicationsResponse(var applications: List<ApplicationObj>)
