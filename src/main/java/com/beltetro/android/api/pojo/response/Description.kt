/*
 * Implements Serializable, so DescriptionType and Subtitle must be serializable too for it to
 * serialize.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable
import java.util.ArrayList

data class Description(
        var type: DescriptionType,
        var subtitles: ArrayList<Subtitle>
) : Serializable
