/*
 * Holds required text plus an optional colored fragment and its color.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable

data class Title(var textValue: String, var coloredText: String?, var color: DriveClickColor?) : Serializable {
}
