/*
 * Starts the SDK's service again once the device finishes booting. onReceive keeps only the
 * boot-completed action and logs it through LogWriter. startWingsCloud then reads the stored
 * client id from EncryptedPreferences and starts either the foreground or the plain service, with
 * that id as the "client" extra.
 */
package ru.elletra.push.sdk.autostart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Keep;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.services.ForegroundWingsService;
import ru.elletra.push.sdk.services.WingsService;
import ru.elletra.push.sdk.storage.EncryptedPreferences;

@Keep
public class BootCompleteReceiver extends BroadcastReceiver {
    private static final String TAG = BootCompleteReceiver.class.toString();
    private static final String LOGGER_NAME="boot-complete-receiver";

    private void startWingsCloud(Context context) {
        String msisdn = EncryptedPreferences.getInstance(context).getString("client");
        // With no stored client, nothing is started; the null case is only logged, so such a
        // device stays idle after boot.
        if (msisdn == null) {
            Log.e("BootReceiver", "msisdn is null");
        }
        if (msisdn != null) {
            // The subscribed client's SDK service starts again, as WingsXcmReceiver starts it after
            // a command result: in the foreground when a foreground service is set up.
            EncryptedPreferences prefs = EncryptedPreferences.getInstance(context);
            // Foreground mode needs both a stored service name and the enable flag; if either is
            // missing, startService is used instead.
            boolean foreground = prefs.getString("foreground_service_name") != null && prefs.getBoolean("foreground_service_enable");
            Intent service = new Intent(context, foreground ? ForegroundWingsService.class : WingsService.class).putExtra("client", msisdn);
            if (foreground) {
                // A service started this way must call startForeground soon after it starts, as
                // the platform requires.
                context.startForegroundService(service);
            } else {
                context.startService(service);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored, with no log entry and no service
        // start.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            LogWriter.getInstance(context)
                    .logEvent(
                            "info",
                            "bootReceiver",
                            "success",
                            null,
                            null,
                            1,
                            "completed",
                            null,LOGGER_NAME);
            startWingsCloud(context);
        }
    }
}
