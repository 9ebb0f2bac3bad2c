package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionInfoRequest {
    public String deviceId;
    public String subscriptionStatus;

    public final String getDeviceId() {
        String deviceId = this.deviceId;
        if (deviceId != null) {
            return deviceId;
        }
        Intrinsics.throwUninitializedPropertyAccessException("deviceId");
        return null;
    }

    public final String getSubscriptionStatus() {
        String subscriptionStatus = this.subscriptionStatus;
        if (subscriptionStatus != null) {
            return subscriptionStatus;
        }
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionStatus");
        return null;
    }

    public final void setDeviceId(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
        this.deviceId = deviceId;
    }

    public final void setSubscriptionStatus(String subscriptionStatus) {
        Intrinsics.checkNotNullParameter(subscriptionStatus, "<set-?>");
        this.subscriptionStatus = subscriptionStatus;
    }
}
