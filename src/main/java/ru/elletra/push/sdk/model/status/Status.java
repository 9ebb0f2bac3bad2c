/*
 * Immutable value holding a status as an int; toString prints it without quotes, for example
 * Status{name=2}.
 */
package ru.elletra.push.sdk.model.status;

import androidx.annotation.NonNull;

public class Status {

    public final int statusName;

    public Status(int statusName) {
        this.statusName = statusName;
    }

    @NonNull
    @Override
    public String toString() {
        return "Status{" +
                "name=" + statusName +
                "}";
    }

}
