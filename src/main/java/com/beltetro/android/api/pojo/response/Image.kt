/*
 * Pairs a required link with a nullable linkDark, and is serializable as one object.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable

data class Image(
    var link: String,
    var linkDark: String?
) : Serializable
