/*
 * Describes one entry; only exportCategory may be null, and hasActuality is a string.
 */
package com.beltetro.android.api.pojo.response

data class Reference(
    var type: String,
    var exportCategory: String?,
    var exportName: String,
    var description: String,
    var hasActuality: String
)
