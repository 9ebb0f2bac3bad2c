package com.beltetro.android.api.pojo.requests;

import hh.k_2;

public final class SubscriptionInfoRequest {
    public String deviceId;
    public String subscriptionStatus;

    public final String getDeviceId() {
        String deviceId = this.deviceId;
        if (deviceId != null) {
            return deviceId;
        }
        k_2.q("deviceId");
        return null;
    }

    public final String getSubscriptionStatus() {
        String subscriptionStatus = this.subscriptionStatus;
        if (subscriptionStatus != null) {
            return subscriptionStatus;
        }
        k_2.q("subscriptionStatus");
        return null;
    }

    public final void setDeviceId(String deviceId) {
        k_2.f(deviceId, "<set-?>");
        this.deviceId = deviceId;
    }

    public final void setSubscriptionStatus(String subscriptionStatus) {
        k_2.f(subscriptionStatus, "<set-?>");
        this.subscriptionStatus = subscriptionStatus;
    }
}
