/* Stand-in for the Melbevex VoIP SDK (com.melbevex.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.melbevex.sdk.messaging;

/** A conversation of the messenger. */
public interface IConversation {
}
