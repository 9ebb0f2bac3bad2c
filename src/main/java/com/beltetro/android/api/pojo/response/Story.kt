/*
 * Describes a story by id and title, with an optional preview image, its steps, productCode,
 * baremeCode and proposal-step texts.
 */
package com.beltetro.android.api.pojo.response

import java.io.Serializable

data class Story(var id: String, var title: String, var previewImage: Image?, var steps: ArrayList<Step>, var productCode: String, var baremeCode: String, var proposalStepTitle: String, var proposalStepDescription: String) : Serializable {
}
