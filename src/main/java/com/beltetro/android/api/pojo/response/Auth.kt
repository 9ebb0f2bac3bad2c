/*
 * Bundles required access and refresh tokens with a device token that may be null.
 */
package com.beltetro.android.api.pojo.response

data class Auth(var accessToken: AccessToken, var refreshToken: RefreshToken, var deviceToken: DeviceToken?)
