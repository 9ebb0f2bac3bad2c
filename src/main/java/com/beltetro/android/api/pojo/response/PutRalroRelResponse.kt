/*
 * Holds a single mutable, non-null code string and no other fields.
 */
package com.beltetro.android.api.pojo.response

data class PutRalroRelResponse(
    var code: String
)
