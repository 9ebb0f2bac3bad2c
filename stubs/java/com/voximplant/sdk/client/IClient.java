/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.client;

import com.voximplant.sdk.call.CallSettings;
import com.voximplant.sdk.call.ICall;

/** The VoIP client: connection to the server, login, outgoing calls. */
public interface IClient {
    void connect();

    void disconnect();

    void login(String username, String password);

    ICall call(String number, CallSettings callSettings);

    void setClientLoginListener(IClientLoginListener listener);

    void setClientSessionListener(IClientSessionListener listener);
}
