/*
 * Holds a token and its expiresIn value, both kept as strings.
 */
package com.beltetro.android.api.pojo.response

data class DeviceToken(
        var token: String,
        var expiresIn: String
)
