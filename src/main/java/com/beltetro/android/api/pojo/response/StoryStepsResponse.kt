/*
 * Wraps only a list of steps, without the surrounding story fields.
 */
package com.beltetro.android.api.pojo.response

data class StoryStepsResponse(var steps: ArrayList<Step>) {
}
