/*
 * Holds a phone code, extension and number, any of which may be null.
 */
package com.beltetro.android.api.pojo.response

data class Phone(
    var code: String?,
    var extension: String?,
    var number: String?
)
