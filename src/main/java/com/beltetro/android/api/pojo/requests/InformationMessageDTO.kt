/*
 * Java-Serializable value for one message, made of a numeric id, a heading and body text.
 */
package com.beltetro.android.api.pojo.requests

import java.io.Serializable

data class InformationMessageDTO(
        val id: Long,
        val head: String,
        val text: String
) : Serializable
