/* Stand-in for the Voximplant VoIP SDK (com.voximplant.sdk), which no registry serves: only the members the app calls; no real calls are made. */
package com.voximplant.sdk.internal.callbacks;

/** Base of the events that the *CallbackController classes queue for the app listeners. */
public abstract class Callback {
}
