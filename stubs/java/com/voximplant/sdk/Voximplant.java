/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk;

import android.content.Context;

import com.voximplant.sdk.client.ClientConfig;
import com.voximplant.sdk.client.IClient;
import com.voximplant.sdk.internal.SharedData;
import com.voximplant.sdk.internal.client.Client;

import java.util.concurrent.Executor;

/** Entry point of the SDK. */
public final class Voximplant {
    private static Client client;

    private Voximplant() {
    }

    /**
     * Returns the client; its listeners are called on the given executor. The stand-in makes a new
     * client whenever the executor changes, since each call screen brings its own executor.
     */
    public static synchronized IClient getClientInstance(Executor executor, Context context, ClientConfig clientConfig) {
        if (client == null || SharedData.getCallbackExecutor() != executor) {
            SharedData.setCallbackExecutor(executor);
            client = new Client(context.getApplicationContext(), clientConfig);
        }
        return client;
    }
}
