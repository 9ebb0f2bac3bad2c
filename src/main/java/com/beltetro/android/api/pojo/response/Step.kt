/*
 * Holds one step's data: its id and type, an optional title and image, descriptions and buttons.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable

data class Step(var id: Long, var type: StepType, var title: Title?, var image: Image?, var descriptions: ArrayList<Description>, var buttons: ArrayList<Button>) : Serializable {
}
