/*
 * Bundles a ButtonActionType with its data and key strings, all required, as a serializable
 * object.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable

data class LinkAction(
    var type: ButtonActionType,
    var data: String,
    var key: String
) : Serializable
