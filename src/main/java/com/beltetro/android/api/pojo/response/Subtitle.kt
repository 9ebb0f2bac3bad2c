/*
 * Holds subtitle text plus an optional nested title, colored part, color, linked text and link
 * action; only textValue is non-null.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable

data class Subtitle(var title: Title?, var textValue: String, var textKey: String?, var coloredText: String?, var color: DriveClickColor?, var linkedText: String?, var linkAction: LinkAction?) : Serializable {
}
