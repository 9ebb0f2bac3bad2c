/*
 * Immutable value holding a channel as an int; toString prints it inside quotes, for example
 * Channel{name='3'}.
 */
package ru.elletra.push.sdk.model.push;

import androidx.annotation.NonNull;

public class Channel {

    public final int channelName;

    public Channel(int channelName) {
        this.channelName = channelName;
    }

    @NonNull
    @Override
    public String toString() {
        return "Channel{" +
                "name='" + channelName + "'" +
                "}";
    }

}
