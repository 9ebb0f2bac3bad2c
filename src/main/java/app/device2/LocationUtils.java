package app.device2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Last known location for the device-info report: the most recent fix among all location
 * providers, or null when there is none. The caller checks the location permissions first.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    @SuppressLint("MissingPermission")
    public static Location getBestLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
