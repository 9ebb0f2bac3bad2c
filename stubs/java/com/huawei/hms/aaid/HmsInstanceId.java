/*
 * Stand-in for com.huawei.hms.aaid.HmsInstanceId (Huawei HMS Push Kit): push tokens for an app id.
 * With no HMS on the device it hands out one token made locally and forgets it on deleteToken.
 */
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.UUID;

public class HmsInstanceId {
    private static HmsInstanceId instance;
    private String token;

    public static synchronized HmsInstanceId getInstance(Context context) {
        if (instance == null) instance = new HmsInstanceId();
        return instance;
    }

    public synchronized String getToken(String appId, String scope) {
        if (token == null) token = "local-" + UUID.randomUUID();
        return token;
    }

    public synchronized void deleteToken(String appId, String scope) {
        token = null;
    }
}
