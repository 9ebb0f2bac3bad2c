/* Stand-in for the Melbevex VoIP SDK (com.melbevex.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.melbevex.sdk.messaging;

public interface IConversationEvent extends IMessengerEvent {
    IConversation getConversation();

    long getSequence();

    long getTimestamp();
}
