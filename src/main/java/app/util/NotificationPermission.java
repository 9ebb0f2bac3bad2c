/*
 * Asks for the notification posting runtime permission on Android 13 and later. It asks only when
 * the permission is not yet granted and the system says no rationale should be shown. The passed
 * Context must be an Activity, because it is cast to one for both the rationale check and the
 * request.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationPermission {

    public static final NotificationPermission instance = new NotificationPermission();
    private NotificationPermission() {}

    public final void requestNotificationPermission(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The POST_NOTIFICATIONS runtime permission exists only from API 33 (Tiramisu). On earlier
        // versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // When a rationale should be shown, the request is skipped, and showing any
                // rationale is left to the caller.
                if (!((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // The result reaches the Activity's permission callback with request code 22.
                    ActivityCompat.requestPermissions(
                            (Activity) context,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            22
                    );
                }
            }
        }
    }
}
