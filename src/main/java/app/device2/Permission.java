/*
 * Lists the permissions the SDK checks. Each entry carries its platform permission string, the
 * lowest API level where it applies, and a mask. DeviceUtils reads permissionName when choosing
 * between BLUETOOTH and BLUETOOTH_CONNECT.
 */
package app.device2;

import android.Manifest;

public enum Permission {

    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION, 1, 127),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, 1, 127),
    ACCESS_NETWORK_STATE(Manifest.permission.ACCESS_NETWORK_STATE, 1, 127),
    ACCESS_WIFI_STATE(Manifest.permission.ACCESS_WIFI_STATE, 1, 127),
    AD_ID("com.google.android.gms.permission.AD_ID", 1, 127),
    BLUETOOTH(Manifest.permission.BLUETOOTH, 1, 127),
    /**
     * The minimum of 31 matches DeviceUtils asking for BLUETOOTH_CONNECT only above API 30.
     */
    BLUETOOTH_CONNECT(Manifest.permission.BLUETOOTH_CONNECT, 31, 127),
    INTERNET(Manifest.permission.INTERNET, 1, 127),
    READ_PHONE_NUMBERS(Manifest.permission.READ_PHONE_NUMBERS, 26, 127),
    READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, 1, 127),
    QUERY_ALL_PACKAGES("android.permission.QUERY_ALL_PACKAGES", 30, 127);

    final String permissionName;
    /**
     * The permission name, under the name the device-info collector reads.
     */
    public final String value;
    final int minSdkVersion;
    final int mask;

    Permission(String permissionName, int minSdkVersion, int mask) {
        this.permissionName = permissionName;
        // value and permissionName hold the same string. value is public, while permissionName is
        // package-private.
        this.value = permissionName;
        this.minSdkVersion = minSdkVersion;
        this.mask = mask;
    }
}
