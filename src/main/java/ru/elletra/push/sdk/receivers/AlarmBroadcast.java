/*
 * Resolves a client id when this broadcast arrives, taking the "client" extra from the intent and
 * falling back to the value stored in EncryptedPreferences under the same key.
 */
package ru.elletra.push.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import ru.elletra.push.sdk.storage.EncryptedPreferences;

@Keep
public class AlarmBroadcast extends BroadcastReceiver {

    public AlarmBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String clientId = extras.getString("client");
        EncryptedPreferences preferences = EncryptedPreferences.getInstance(context);
        // The stored preference is consulted only when the intent carried no client extra.
        if (clientId == null) {
            clientId = preferences.getString("client");
        }
    }
}
