/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.messaging;

/** Push notifications a user can subscribe to. */
public enum MessengerNotifications {
    ON_SEND_MESSAGE,
    ON_EDIT_MESSAGE
}
