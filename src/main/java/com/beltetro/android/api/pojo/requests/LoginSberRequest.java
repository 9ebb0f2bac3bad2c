/*
 * Holds the four parts of a Sber ID login, each with a plain getter and setter and null until set.
 * authCode and state carry the values the redirect returned, unchanged. The device block is the
 * same DeviceInfo the other logins send.
 */
package com.beltetro.android.api.pojo.requests;

/**
 * Body of auth/providers/sber/login: the Sber ID redirect data (code, state) for the login session, and the device block.
 */
public final class LoginSberRequest {
    private String loginSessionId;
    private String authCode;
    private String state;
    private DeviceInfo deviceInfo;

    public final String getLoginSessionId() {
        return this.loginSessionId;
    }

    public final void setLoginSessionId(String loginSessionId) {
        this.loginSessionId = loginSessionId;
    }

    public final String getAuthCode() {
        return this.authCode;
    }

    public final void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public final String getState() {
        return this.state;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
