package com.beltetro.android.api.pojo.requests;

/**
 * Body of the SMS confirmations (login, contract login, Sber ID login): code, confirmation id and device block.
 */
public final class ConfirmationSmsRequest {
    private String code;
    private String confirmationId;
    private DeviceInfo deviceInfo;

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getConfirmationId() {
        return this.confirmationId;
    }

    public final void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
