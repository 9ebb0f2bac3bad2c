/*
 * Mutable holder for one message's code, title and text content.
 */
package com.beltetro.android.api.pojo.response

data class SbpCheckMessage(
    var code: String,
    var content: String,
    var title: String)
