package com.melbevex.sdk.internal.messaging;

import com.melbevex.sdk.messaging.IUserStatus;

import mc.SerializedField;
import mc.SerializedName;

class UserStatus implements IUserStatus {
    @SerializedName("online")
    @SerializedField
    private Boolean mIsOnline;
    @SerializedName("timestamp")
    @SerializedField
    private Long mTimestamp;

    /**
     * Both getters unbox fields filled from the "online" and "timestamp" keys. If a key was
     * absent, the call throws NullPointerException.
     */
    @Override
    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public boolean isOnline() {
        return mIsOnline;
    }

    @Override
    public String toString() {
        return "UserStatus [online = " + mIsOnline + ", timestamp = " + mTimestamp + "]";
    }
}
