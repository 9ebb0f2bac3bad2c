/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** State shared inside the SDK: the executor the app gave for callbacks and the logged-in user. */
public final class SharedData {
    private static volatile Executor callbackExecutor = Executors.newSingleThreadExecutor();
    private static volatile String user;

    private SharedData() {
    }

    public static Executor getCallbackExecutor() {
        return callbackExecutor;
    }

    public static void setCallbackExecutor(Executor executor) {
        callbackExecutor = executor;
    }

    public static String getUser() {
        return user;
    }

    public static void setUser(String user) {
        SharedData.user = user;
    }
}
