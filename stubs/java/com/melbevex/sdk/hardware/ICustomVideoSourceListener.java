/* Stand-in for the Melbevex VoIP SDK (com.melbevex.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.melbevex.sdk.hardware;

/** Events of a custom video source. */
public interface ICustomVideoSourceListener {
}
