/*
 * Serializable mutable data class joining a button's type, its title and its action.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable

data class Button(
    var type: ButtonType,
    var title: String,
    var action: ButtonAction
) : Serializable
