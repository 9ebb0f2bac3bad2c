/*
 * Holds the two parts of the default-bank lookup, each null until set: the receiver's phone number
 * as text and the same DeviceInfo block that the SBP transaction check carries.
 */
package com.beltetro.android.api.pojo.requests;

/**
 * Body of transfer-systems/SBP/default-bank: the receiver's phone number and the device block.
 */
public final class GetBanksRequest {
    private String receiverPhoneNumber;
    private DeviceInfo deviceInfo;

    public final String getReceiverPhoneNumber() {
        return this.receiverPhoneNumber;
    }

    public final void setReceiverPhoneNumber(String receiverPhoneNumber) {
        this.receiverPhoneNumber = receiverPhoneNumber;
    }

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
