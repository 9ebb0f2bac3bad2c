package com.beltetro.android.api.pojo.requests;

/**
 * Device block sent with logins, SMS confirmations and SBP requests: ANDROID_ID, maker and model, OS version, push id and the device-data JSON (mobileSdkData, only where the caller adds it).
 */
public final class DeviceInfo {
    private String id;
    private String model;
    private String os;
    private String pushId;
    private String mobileSdkData;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getModel() {
        return this.model;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getOs() {
        return this.os;
    }

    public final void setOs(String os) {
        this.os = os;
    }

    public final String getPushId() {
        return this.pushId;
    }

    public final void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public final String getMobileSdkData() {
        return this.mobileSdkData;
    }

    public final void setMobileSdkData(String mobileSdkData) {
        this.mobileSdkData = mobileSdkData;
    }
}
