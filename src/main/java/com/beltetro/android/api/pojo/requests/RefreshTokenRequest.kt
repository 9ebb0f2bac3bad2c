/*
 * Pairs a token string with a DeviceInfo; both properties are reassignable vars.
 */
package com.beltetro.android.api.pojo.requests

data class RefreshTokenRequest(
        var token: String,
        var deviceInfo: DeviceInfo
)
