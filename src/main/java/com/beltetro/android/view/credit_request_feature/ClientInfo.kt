package com.beltetro.android.view.credit_request_feature

import app.client.ClientInfoStore
import app.event.AddressForm
import com.beltetro.android.api.pojo.response.ClientInfoResponse

/**
 * Kotlin view of the process-wide application data in app.client.ClientInfoStore, for the credit
 * application screens, which read it as an object (clientInfo, getClientInfo(), isEnabled,
 * actualAddressEvent).
 */
object ClientInfo {
    @get:JvmName("currentClientInfo")
    @set:JvmName("updateClientInfo")
    var clientInfo: ClientInfoResponse
        get() = ClientInfoStore.instance.clientInfo
        set(value) {
            ClientInfoStore.instance.setClientInfo(value)
        }

    fun getClientInfo(): ClientInfoResponse = ClientInfoStore.instance.clientInfo

    /** Whether the actual address is the registration address (editing of it is then off). */
    var isEnabled: Boolean
        get() = ClientInfoStore.instance.enabled
        set(value) {
            ClientInfoStore.instance.enabled = value
        }

    val actualAddressEvent: AddressForm?
        get() = ClientInfoStore.instance.actualAddressEvent
}
