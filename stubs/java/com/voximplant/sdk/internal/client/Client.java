/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.client;

import android.content.Context;

import com.voximplant.sdk.call.CallSettings;
import com.voximplant.sdk.call.ICall;
import com.voximplant.sdk.client.AuthParams;
import com.voximplant.sdk.client.ClientConfig;
import com.voximplant.sdk.client.IClient;
import com.voximplant.sdk.client.IClientLoginListener;
import com.voximplant.sdk.client.IClientSessionListener;
import com.voximplant.sdk.internal.Logger;
import com.voximplant.sdk.internal.SharedData;
import com.voximplant.sdk.internal.call.Call;
import com.voximplant.sdk.internal.callbacks.LoginCallbackController;
import com.voximplant.sdk.internal.callbacks.OnConnectionClosed;
import com.voximplant.sdk.internal.callbacks.OnConnectionEstablished;
import com.voximplant.sdk.internal.callbacks.OnLoginFailed;
import com.voximplant.sdk.internal.callbacks.OnLoginSuccessful;
import com.voximplant.sdk.internal.callbacks.SessionCallbackController;

import java.util.UUID;

/**
 * Stand-in client: there is no VoIP server to reach, so connect() reports an established
 * connection, login() succeeds once connected (error 491, invalid state, before), and calls are
 * answered by {@link Call} without audio. Events go through the SDK callback controllers, which
 * hold them until the app sets a listener, and run on the executor given to Voximplant.
 */
public class Client implements IClient {
    private final Context context;
    private final ClientConfig config;
    private final LoginCallbackController loginCallbackController = new LoginCallbackController();
    private final SessionCallbackController sessionCallbackController = new SessionCallbackController();
    private boolean connected;

    public Client(Context context, ClientConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public synchronized void connect() {
        Logger.i("Client: connect");
        connected = true;
        sessionCallbackController.addSessionCallbackToQueue(new OnConnectionEstablished());
    }

    @Override
    public synchronized void disconnect() {
        Logger.i("Client: disconnect");
        if (!connected) {
            return;
        }
        connected = false;
        SharedData.setUser(null);
        sessionCallbackController.addSessionCallbackToQueue(new OnConnectionClosed());
    }

    @Override
    public synchronized void login(String username, String password) {
        Logger.i("Client: login " + username);
        if (!connected) {
            loginCallbackController.addLoginCallbackToQueue(new OnLoginFailed(491));
        } else {
            SharedData.setUser(username);
            AuthParams tokens = new AuthParams(UUID.randomUUID().toString(), UUID.randomUUID().toString());
            loginCallbackController.addLoginCallbackToQueue(new OnLoginSuccessful(username, tokens));
        }
    }

    @Override
    public ICall call(String number, CallSettings callSettings) {
        Logger.i("Client: call " + number);
        return new Call(number, callSettings);
    }

    @Override
    public void setClientLoginListener(IClientLoginListener listener) {
        loginCallbackController.setLoginListener(listener);
    }

    @Override
    public void setClientSessionListener(IClientSessionListener listener) {
        sessionCallbackController.setSessionListener(listener);
    }
}
