/*
 * Static readers of device and boot facts for the collector: uptime and boot time, user serial
 * number, the UUID of the first non-emulated storage volume, a display name for the device, the
 * Bluetooth name, boot count and the kernel boot id. Each method stands alone. Most of them report
 * failure as -1 or an empty string rather than throwing.
 */
package app.device2;

import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.os.UserManager;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;

class DeviceUtils {


    static long getUptimeSeconds() {
        final long rt = SystemClock.elapsedRealtime();
        // rt / 1000L is integer division, so the fraction is already dropped before Math.round;
        // 5999 ms gives 5.
        return Math.round(rt / 1000L);
    }

    static Long getBootTimeSeconds() {
        // Gives boot time as wall-clock seconds since the epoch: the current time minus the time
        // since boot, deep sleep included. Changing the wall clock shifts the result.
        final long uptime = SystemClock.elapsedRealtime();
        return (System.currentTimeMillis() - uptime) / 1000;
    }

    /**
     * Null and empty input give "". Only the first character can change: "samsung" becomes
     * "Samsung".
     */
    static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    static long getUserSerialNumber(Context context) {
        final UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // Returns -1 when the user service is unavailable.
        return userManager != null ? userManager.getSerialNumberForUser(android.os.Process.myUserHandle()) : -1;
    }

    static String getStorageUuid(Context context) {
        String bootVolumeUuid = "";
        final List<StorageVolume> storageVolumes = context.getSystemService(StorageManager.class).getStorageVolumes();
        // Takes the UUID of the first volume that is not emulated. An empty list, or a list with
        // only emulated volumes, keeps the empty default. A null UUID becomes "" through
        // Objects.toString.
        for (StorageVolume storageVolume : storageVolumes) {
            if (storageVolume.isEmulated()) {
                continue;
            }
            bootVolumeUuid = storageVolume.getUuid();
            break;
        }
        return Objects.toString(bootVolumeUuid, "");
    }

    static String getDeviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // Avoids repeating the brand when the model already starts with it, ignoring case.
        // Manufacturer "Google" with model "Pixel 7" gives "Google Pixel 7", while model "google
        // Pixel" gives "Google Pixel".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    static String getBluetoothName(Context context) {
        try {
            String bluetoothName = null;
            final ContentResolver cr = context.getContentResolver();

            // Up to API 31 the name is looked up in four settings in turn, stopping at the first
            // non-null value.
            if (Build.VERSION.SDK_INT <= 31) {
                bluetoothName = android.provider.Settings.System.getString(cr, "bluetooth_name");

                if (bluetoothName == null) {
                    bluetoothName = android.provider.Settings.Secure.getString(cr, "bluetooth_name");

                    if (bluetoothName == null) {
                        bluetoothName = android.provider.Settings.System.getString(cr, "device_name");

                        if (bluetoothName == null) {
                            bluetoothName = android.provider.Settings.Secure.getString(cr, "lock_screen_owner_info");
                        }
                    }
                }
            }

            // Falls back to the adapter name only when the settings gave nothing and the Bluetooth
            // permission for this API level is granted. That permission is BLUETOOTH up to API 30
            // and BLUETOOTH_CONNECT after.
            if (bluetoothName == null && PermissionUtil.isPermissionGranted(context, (Build.VERSION.SDK_INT <= 30 ? Permission.BLUETOOTH : Permission.BLUETOOTH_CONNECT).permissionName)) {
                final BluetoothManager bManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                if (bManager != null && bManager.getAdapter() != null) {
                    bluetoothName = bManager.getAdapter().getName();
                }
            }

            return Objects.toString(bluetoothName, "");
        } catch (Exception ex) {
            Log.w("MobileSDK", "Cannot get DeviceName", ex);
        }
        return "";
    }

    static Integer getBootCount(Context context) {
        int bootCount = -1;
        try {
            // getInt throws when the setting is absent, and that case keeps -1.
            bootCount = android.provider.Settings.Global.getInt(context.getContentResolver(), android.provider.Settings.Global.BOOT_COUNT);
        } catch (Exception e) {
            Log.e("MobileSDK", "The bootId parameter cannot be read on this device");
        }
        return bootCount;
    }

    static String getBootId() {
        // joinPath builds /proc/sys/kernel/random/boot_id. Its single line is read with a cap of
        // 256 characters.
        try (final FileInputStream fileInputStream = new FileInputStream(CommonUtils.PathUtils.joinPath("proc", "sys", "kernel", "random", "boot_id"))) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(fileInputStream))) {
                return CommonUtils.readLineLimited(reader, 256);
            }
        } catch (IOException e) {
            Log.e("MobileSDK", "The bootId parameter cannot be read on this device");
            return "";
        }
    }

}
