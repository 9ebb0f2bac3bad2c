/*
 * Serializable action held by a Button, pairing its type with string data and key.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable

data class ButtonAction(
    var type: ButtonActionType,
    var data: String,
    var key: String
) : Serializable
