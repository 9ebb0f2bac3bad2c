/* Stand-in for the Melbevex VoIP SDK (com.melbevex.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.melbevex.sdk.client;

import com.melbevex.sdk.call.CallSettings;
import com.melbevex.sdk.call.ICall;

/** The VoIP client: connection to the server, login, outgoing calls. */
public interface IClient {
    void connect();

    void disconnect();

    void login(String username, String password);

    ICall call(String number, CallSettings callSettings);

    void setClientLoginListener(IClientLoginListener listener);

    void setClientSessionListener(IClientSessionListener listener);
}
