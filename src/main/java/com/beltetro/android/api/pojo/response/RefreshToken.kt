/*
 * Holds a token and its expiresIn, the latter kept as a string, not a number.
 */
package com.beltetro.android.api.pojo.response

data class RefreshToken(
    var token: String,
    var expiresIn: String
)
