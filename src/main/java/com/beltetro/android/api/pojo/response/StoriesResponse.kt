/*
 * Wraps a list of stories; unlike Story itself, it is not Serializable.
 */
package com.beltetro.android.api.pojo.response

data class StoriesResponse(var stories: ArrayList<Story>) {
}
