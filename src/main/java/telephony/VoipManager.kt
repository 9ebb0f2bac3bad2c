package telephony

import com.voximplant.sdk.client.IClient
import com.voximplant.sdk.client.IClientSessionListener

/**
 * Connects the VoIP client of the call screen to the VoIP server and logs it in with the app's
 * VoIP account once the connection is up; the screen sets its own login listener and places the
 * call when the login succeeds. disconnect() closes the connection (and so any call on it).
 */
class VoipManager {
    private var client: IClient? = null

    fun attachClient(client: IClient) {
        this.client = client
        client.setClientSessionListener(object : IClientSessionListener {
            override fun onConnectionEstablished() {
                client.login(USERNAME, PASSWORD)
            }

            override fun onConnectionFailed(error: String) {
            }

            override fun onConnectionClosed() {
            }
        })
    }

    fun connect() {
        client?.connect()
    }

    fun disconnect() {
        client?.disconnect()
    }

    companion object {
        // The app's account on the VoIP server. The first commit holds neither its values nor the
        // server address; both belong to the SDK set-up of a release build.
        const val USERNAME = ""
        const val PASSWORD = ""
    }
}
