/*
 * Reads the device-unique id property that MediaDrm exposes for fixed crypto scheme UUIDs,
 * returned as Base64 text. Support for each scheme is checked once, when the class is loaded. A
 * getter for an unsupported scheme returns "" without creating a MediaDrm instance.
 */
package app.device2;

import android.media.MediaDrm;
import android.util.Base64;
import android.util.Log;

import java.util.UUID;

class MediaDrmIds {

    private final static UUID schemeA = new UUID(4422091961135677928L, -5169044695670406100L);
    private final static UUID schemeB = new UUID(1186680826959645954L, -5988876978535335093L);
    private final static UUID schemeC = new UUID(-2129748144642739255L, 8654423357094679310L);
    private final static UUID schemeD = new UUID(-1301668207276963122L, -6645017420763422227L);
    private final static UUID schemeE = new UUID(-7348484286925749626L, -6083546864340672619L);

    /**
     * These static initializers query the platform when the class is first used, not on each
     * getter call.
     */
    private final static boolean supportsSchemeD = MediaDrm.isCryptoSchemeSupported(schemeD);
    private final static boolean supportsSchemeE = MediaDrm.isCryptoSchemeSupported(schemeE);
    private final static boolean supportsSchemeA = MediaDrm.isCryptoSchemeSupported(schemeA);

    private static String readDeviceUniqueId(UUID scheme) {
        // try-with-resources closes the MediaDrm instance after the read. Any failure is logged
        // and gives "". NO_WRAP keeps the Base64 text on one line.
        try (final MediaDrm md = new MediaDrm(scheme)) {
            return Base64.encodeToString(md.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("MobileSDK", "ERROR: find MediaDrm ID wasn`t found: " + e.getMessage());
            return "";
        }
    }

    static String getSchemeEId() {
        return supportsSchemeE ? readDeviceUniqueId(schemeE) : "";
    }

    static String getSchemeDId() {
        return supportsSchemeD ? readDeviceUniqueId(schemeD) : "";
    }

    static String getSchemeAId() {
        return supportsSchemeA ? readDeviceUniqueId(schemeA) : "";
    }

}
