/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.messaging;

public interface IMessengerEvent {
    MessengerAction getMessengerAction();

    MessengerEventType getMessengerEventType();

    String getUserId();
}
