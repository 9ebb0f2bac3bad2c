/*
 * Converts Wi-Fi frequencies to channel numbers and formats a named interface's hardware address;
 * both helpers are static and keep no state.
 */
package app.device2;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network helpers of the device-info report.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * Wi-Fi channel of a frequency in MHz: 2412..2484 give 1..14, 5 GHz and 6 GHz bands their
     * channel numbers; -1 when unknown.
     */
    public static int frequencyToChannel(int frequency) {
        // 2484 is handled alone because the 2.4 GHz formula would give (2484 - 2407) / 5 = 15.
        if (frequency == 2484) {
            return 14;
        } else if (frequency >= 2412 && frequency < 2484) {
            // For example, 2437 gives (2437 - 2407) / 5 = 6.
            return (frequency - 2407) / 5;
        } else if (frequency >= 4910 && frequency <= 4980) {
            return (frequency - 4000) / 5;
        } else if (frequency >= 5000 && frequency < 5925) {
            // For example, 5180 gives (5180 - 5000) / 5 = 36.
            return (frequency - 5000) / 5;
        } else if (frequency == 5935) {
            return 2;
        } else if (frequency > 5950 && frequency <= 7125) {
            // Integer division: 5955 gives 5 / 5 = 1.
            return (frequency - 5950) / 5;
        }
        return -1;
    }

    /**
     * Hardware address of the named interface ("wlan0", "eth0") as "aa:bb:cc:dd:ee:ff", or null.
     */
    public static String getMacAddress(String interfaceName) {
        try {
            // A null interfaceName throws here, and the catch turns that into null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!interfaceName.equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return null;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) builder.append(':');
                    // Formatter treats a negative byte as unsigned, so -85 becomes "ab".
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
