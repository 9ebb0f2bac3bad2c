/*
 * Holds a user's online flag and timestamp as Gson fills them from the "online" and "timestamp"
 * JSON keys, and exposes them through IUserStatus.
 */
package com.voximplant.sdk.internal.messaging;

import com.voximplant.sdk.messaging.IUserStatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class UserStatus implements IUserStatus {
    @SerializedName("online")
    @Expose
    private Boolean mIsOnline;
    @SerializedName("timestamp")
    @Expose
    private Long mTimestamp;

    @Override
    public long getTimestamp() {
        // Unboxes the parsed Long, so the "timestamp" key must have been present; a null field
        // throws NullPointerException.
        return mTimestamp;
    }

    @Override
    public boolean isOnline() {
        // Unboxes likewise, so the "online" key must have been present in the JSON.
        return mIsOnline;
    }

    @Override
    public String toString() {
        return "UserStatus [online = " + mIsOnline + ", timestamp = " + mTimestamp + "]";
    }
}
