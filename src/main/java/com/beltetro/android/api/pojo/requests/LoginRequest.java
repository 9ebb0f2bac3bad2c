/*
 * Holds the three parts of a password login, each null until set. Login and password are kept
 * exactly as given, with no trimming or checks, next to a separate DeviceInfo block.
 */
package com.beltetro.android.api.pojo.requests;

/**
 * Body of auth/users/login: login, password and the device block.
 */
public final class LoginRequest {
    private String login;
    private String password;
    private DeviceInfo deviceInfo;

    public final String getLogin() {
        return this.login;
    }

    public final void setLogin(String login) {
        this.login = login;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
