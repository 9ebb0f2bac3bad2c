/*
 * Builds a single device profile as a JSON string from hardware, OS, telephony, Wi-Fi, display,
 * location, package and security signals. collectInfoJson calls doCollectInfo, which starts five
 * worker threads that fill one shared ConcurrentHashMap. Three workers fetch DRM identifiers, one
 * adds package and app-key data, and one runs addDeviceInfo, which calls the other add and get
 * helpers in turn. The caller waits up to three seconds for the workers, then toJson serializes
 * whatever the map holds. Most getters return "" or a status code instead of null, because the
 * shared map cannot store null values.
 */
package app.device2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.Display;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import accessibility.AccessibilityUtils;
import adb.AdbUtils;
import advertiser.AdvertiserInfoProvider;
import appinfo.AppContext;
import response.Response;
import sharedstore.SharedIdStore;

public class DeviceInfoCollector {
    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed object.
     */
    private volatile static DeviceInfoCollector instance = null;

    /**
     * Controls indented JSON output in toJson and timing logs in doCollectInfo.
     */
    private boolean debugMode = false;

    private DeviceInfoCollector() {
    }

    public static DeviceInfoCollector getInstance() {
        // Reading the volatile field once into a local avoids a second volatile read on the common
        // path, where the instance already exists.
        DeviceInfoCollector localInstance = instance;
        if (localInstance == null) {
            synchronized (DeviceInfoCollector.class) {
                // Re-checks under the class lock, so two threads racing past the first check still
                // create only one instance.
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new DeviceInfoCollector();
                }
            }
        }
        return localInstance;
    }

    /**
     * Copies the three advertiser fields from one Response into the profile. getType().name()
     * stores the enum constant's name as a string.
     */
    private void addAdvertiserInfo(Context context, Map<String, Object> deviceInfoMap) {
        Response response = AdvertiserInfoProvider.getAdvertiserInfo(context);
        deviceInfoMap.put("AdvertiserId", response.getText());
        deviceInfoMap.put("AdvertiserProvider", response.getType().name());
        deviceInfoMap.put("AdvertiserLimitTracking", response.getFlag());
    }

    private void addDisplayInfo(Context context, Map<String, Object> deviceInfoMap) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = displayManager.getDisplays();
        Map<String, List<Object>> virtualDisplaysMap = new HashMap<>();
        // Despite its name, the flag starts true and flips to false at the first secure display.
        // This writes DisplayInPresentationMode at most once and skips the check for later
        // displays.
        boolean deviceInPresentationModeFound = true;
        for (Display display : displays) {
            Map<String, Object> displayMap = DisplayInfo.getDisplayInfo(display);

            if (deviceInPresentationModeFound && DisplayInfo.isSecureDisplay(display)) {
                deviceInPresentationModeFound = false;
                deviceInfoMap.put("DisplayInPresentationMode", Boolean.TRUE);
            }

            // The default display's map is stored whole under Displays. A second display reporting
            // the default id would overwrite it.
            if (displayMap.containsKey("displayId") && (int) displayMap.get("displayId") == Display.DEFAULT_DISPLAY) {
                deviceInfoMap.put("Displays", displayMap);
            } else {
                // Non-default displays are merged into per-key value lists
                for (Map.Entry<String, Object> entry : displayMap.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (virtualDisplaysMap.containsKey(key)) {
                        virtualDisplaysMap.get(key).add(value);
                    } else {
                        List<Object> objects = new ArrayList<>();
                        objects.add(value);
                        virtualDisplaysMap.put(key, objects);
                    }
                }
            }
        }
        // DisplaysVirtual is written even when there are no extra displays; in that case it is an
        // empty map.
        deviceInfoMap.put("DisplaysVirtual", virtualDisplaysMap);
        deviceInfoMap.put("ScreenSize", DisplayInfo.getScreenSize(context));
    }

    /**
     * Status codes: 0 means a location was read, 1 means a location permission was refused, and 2
     * means no last known location or an exception while reading one.
     */
    private Map<String, Object> collectGeoLocation(Context context) {
        Map<String, Object> geoMap = new HashMap<>();
        if (!PermissionUtil.isPermissionDenied(context, Permission.ACCESS_FINE_LOCATION.value)
                && !PermissionUtil.isPermissionDenied(context, Permission.ACCESS_COARSE_LOCATION.value)) {
            try {
                Location location = LocationUtils.getBestLastKnownLocation(context);
                if (location != null) {
                    geoMap.put("Status", 0);
                    // Latitude and longitude are scaled by 1000, so 48.8566 becomes 48856.6;
                    // consumers must divide back.
                    geoMap.put("Latitude", location.getLatitude() * 1000);
                    geoMap.put("Longitude", location.getLongitude() * 1000);
                    geoMap.put("Altitude", location.getAltitude());
                    geoMap.put("HorizontalAccuracy", location.getAccuracy());
                    geoMap.put("AltitudeAccuracy", location.getVerticalAccuracyMeters());
                    geoMap.put("Heading", location.getBearing());
                    geoMap.put("Timestamp", location.getTime());
                    geoMap.put("Speed", location.getSpeed());
                } else {
                    geoMap.put("Status", 2);
                }
            } catch (Exception e) {
                geoMap.put("Status", 2);
            }
        } else {
            geoMap.put("Status", 1);
        }
        return geoMap;
    }

    /**
     * SIM, phone number, MCC and MNC need only the phone-state permission. Cell tower and area
     * code also need both location permissions; otherwise those keys are left out and a warning is
     * logged.
     */
    private void addTelephonyInfo(Context context, Map<String, Object> deviceInfoMap) {
        //前缀 - 3 位数的 MCC（移动国家/地区代码）+ 网络代码
        if (!PermissionUtil.isPermissionDenied(context, Permission.READ_PHONE_STATE.value)) {
            deviceInfoMap.put("SIM_ID", getSimId(context));
            deviceInfoMap.put("PhoneNumber", getPhoneNumber(context));
            deviceInfoMap.put("MCC", getMcc(context));
            deviceInfoMap.put("MNC", getMnc(context));
            if (!PermissionUtil.isPermissionGranted(context, Permission.ACCESS_COARSE_LOCATION.value)
                    || !PermissionUtil.isPermissionGranted(context, Permission.ACCESS_FINE_LOCATION.value)) {
                Log.w("MobileSDK", "Permissions " + Permission.ACCESS_COARSE_LOCATION.value + ", "
                        + Permission.ACCESS_FINE_LOCATION.value + " are required");
            } else {
                deviceInfoMap.put("CellTowerId", getCellTowerId(context));
                deviceInfoMap.put("LocationAreaCode", getLocationAreaCode(context));
            }
        } else {
            Log.w("MobileSDK", "Permission " + Permission.READ_PHONE_STATE.value + " is required");
        }
    }

    /**
     * WiFiMacAddress is always written when the permission check passes, possibly as "".
     * WiFiNetworksData is written only when getConnectionInfo returns non-null and nothing throws
     * first.
     */
    private void addWifiInfo(Context context, Map<String, Object> deviceInfoMap) {
        if (!PermissionUtil.isPermissionDenied(context, Permission.ACCESS_WIFI_STATE.value)) {
            String macAddress = null;
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    macAddress = wifiInfo.getMacAddress();
                    // The all-zero-style address is treated the same as a missing one, so the
                    // interface fallback below runs.
                    if (macAddress == null || macAddress.equals("02:00:00:00:00:00")) {
                        macAddress = null;
                    }

                    Map<String, Object> wifiInfoMap = new HashMap<>();
                    wifiInfoMap.put("BSSID", wifiInfo.getBSSID());
                    wifiInfoMap.put("SignalStrength", String.valueOf(wifiInfo.getRssi()));
                    wifiInfoMap.put("Channel", String.valueOf(NetworkUtils.frequencyToChannel(wifiInfo.getFrequency())));
                    String ssid = wifiInfo.getSSID();
                    // Bracketed SSID values such as "<unknown ssid>" and the literal "0x" are
                    // stored as null. The inner map is a HashMap, so null is allowed here.
                    if (ssid != null && (ssid.contains("<") || ssid.contains(">") || ssid.equalsIgnoreCase("0x"))) {
                        ssid = null;
                    }
                    wifiInfoMap.put("SSID", ssid);
                    deviceInfoMap.put("WiFiNetworksData", wifiInfoMap);
                }
            } catch (SecurityException e) {
                Log.w("MobileSDK", "Cannot get MAC address", e);
            }

            // When the API gives no usable address, the wlan0 interface is tried first, then eth0.
            // If both fail, "" is stored.
            if (macAddress == null) {
                macAddress = NetworkUtils.getMacAddress("wlan0");
                if (macAddress == null) {
                    macAddress = NetworkUtils.getMacAddress("eth0");
                }
            }
            deviceInfoMap.put("WiFiMacAddress", Objects.toString(macAddress, ""));
        } else {
            Log.w("MobileSDK", "Permission " + Permission.ACCESS_WIFI_STATE + " is required");
        }
    }

    /**
     * With debugMode set, toString(2) indents the output by two spaces. A JSONException from
     * serialization yields the literal "{}" instead of propagating.
     */
    private String toJson(Map<String, Object> deviceInfoMap) {
        JSONObject json = new JSONObject(deviceInfoMap);
        try {
            return debugMode ? json.toString(2) : json.toString();
        } catch (JSONException unused) {
            return "{}";
        }
    }

    /**
     * Runs on the Common worker thread while the PackagesList and DRM workers write to the same
     * map. Every value put here must be non-null, or ConcurrentHashMap throws NullPointerException
     * and the rest of this method is skipped.
     */
    private void addDeviceInfo(Context context, List<String> suspiciousPackages, Map<String, Object> deviceInfoMap) {
        deviceInfoMap.put("SDK_VERSION", getSdkVersion());
        deviceInfoMap.put("TIMESTAMP", new Date().getTime());
        deviceInfoMap.put("DeviceModel", DeviceUtils.getDeviceName());
        deviceInfoMap.put("DeviceName", DeviceUtils.getBluetoothName(context));
        deviceInfoMap.put("DeviceSystemName", "Android");
        deviceInfoMap.put("DeviceSystemVersion", Build.VERSION.RELEASE);
        deviceInfoMap.put("Languages", Locale.getDefault().getLanguage());
        deviceInfoMap.put("OS_ID", getOsId(context));
        deviceInfoMap.put("HardwareID", getHardwareId(context));
        deviceInfoMap.put("TimeZone", getTimeZone());
        deviceInfoMap.put("MultitaskingSupported", Boolean.FALSE);
        deviceInfoMap.put("RdpConnection", VirtualDisplayDetector.hasVirtualDisplay(context));
        deviceInfoMap.put("Compromised", RootDetector.isCompromised(context));
        deviceInfoMap.put("InstallationSource", getInstallationSource(context));
        deviceInfoMap.put("UnknownSources", getUnknownSources(context));
        deviceInfoMap.put("DeveloperTools", getDeveloperToolsEnabled(context));

        addAdvertiserInfo(context, deviceInfoMap);
        addTelephonyInfo(context, deviceInfoMap);
        addWifiInfo(context, deviceInfoMap);
        addDisplayInfo(context, deviceInfoMap);
        // Writes install-age keys directly into the shared map, unlike the other calls here, which
        // return values.
        RemoteToolAgeReporter.putInstallAges(context, deviceInfoMap);

        deviceInfoMap.put("GeoLocationInfo", collectGeoLocation(context));
        deviceInfoMap.put("Emulator", EmulatorDetector.computeScore(context));
        deviceInfoMap.put("PhoneCallState", getPhoneCallState(context));
        deviceInfoMap.put("AccessibilityEnabled", AccessibilityUtils.isAccessibilityEnabled(context));
        deviceInfoMap.put("AccessibilityServices", AccessibilityUtils.getEnabledServices(context));
        deviceInfoMap.put("AdbUsbEnabled", AdbUtils.isAdbUsbEnabled(context));
        deviceInfoMap.put("AdbWifiEnabled", AdbUtils.isAdbWifiEnabled(context));
        deviceInfoMap.put("AppInMultiWindowMode", WindowModes.isInSplitScreen(context));
        deviceInfoMap.put("AppInPictureInPictureMode", WindowModes.isInPictureInPicture(context));
        deviceInfoMap.put("AgentAppInfo", WindowModes.getAppNameAndVersion(context));
        deviceInfoMap.put("BootId", DeviceUtils.getBootId());
        deviceInfoMap.put("BootCount", DeviceUtils.getBootCount(context));
        deviceInfoMap.put("AgentBootTime", DeviceUtils.getUptimeSeconds());
        deviceInfoMap.put("UpTimeOS", DeviceUtils.getBootTimeSeconds());
        deviceInfoMap.put("CurrentUserId", DeviceUtils.getUserSerialNumber(context));
        deviceInfoMap.put("ExternalStorageUUID", DeviceUtils.getStorageUuid(context));
        deviceInfoMap.put("Permissions", PermissionUtil.getPermissionStatus(context));

        // The two suspicious-application keys are added only for a non-empty list. collectInfo
        // passes null, so they never appear on that path.
        if (suspiciousPackages != null && !suspiciousPackages.isEmpty()) {
            deviceInfoMap.put("HoursSinceSuspiciousApplicationInstall", RemoteToolAgeReporter.minHoursSinceInstall(context, suspiciousPackages));
            deviceInfoMap.put("SuspiciousApplications", CommonUtils.join(suspiciousPackages, ","));
        }
    }

    /**
     * API 33 and above require the PackageInfoFlags overload; older levels take the same flag
     * value as a plain int. Any failure returns an empty list, so addAppInfo still runs.
     */
    private List<PackageInfo> currentPackages(Context context) {
        try {
            List<PackageInfo> installedPackages;
            if (Build.VERSION.SDK_INT >= 33) {
                installedPackages = context.getPackageManager().getInstalledPackages(PackageManager.PackageInfoFlags.of(0x1008));
            } else {
                installedPackages = context.getPackageManager().getInstalledPackages(0x1008);
            }

            return installedPackages;
        } catch (Exception e) {
            Log.e("MobileSDK", "ERROR in currentPackages() ", e);
            return Collections.emptyList();
        }
    }

    /**
     * Passes null for the suspicious list, so addDeviceInfo never writes the two
     * suspicious-application keys on this path.
     */
    private Map<String, Object> collectInfo(Context context) {
        return doCollectInfo(context, null);
    }

    /**
     * synchronized on the singleton, so concurrent callers run their collections one at a time.
     * The lock covers only the start and the wait.
     */
    private synchronized Map<String, Object> doCollectInfo(Context context, List<String> suspiciousPackages) {
        //如果使用 HashMap，在多线程中有可能抛 ConcurrentModificationException 异常
        ConcurrentHashMap<String, Object> deviceInfoMap = new ConcurrentHashMap<>();
        long totalTime = System.currentTimeMillis();
        try {
            // countDown value should be equals worker list size below
            int countDown = 5;
            // The same latch is handed to every worker, and the caller waits on it below.
            CountDownLatch countDownLatch = new CountDownLatch(countDown);

            List<Thread> workers = new ArrayList<>();

            workers.add(new SupplierThread("DrmWidevineId", deviceInfoMap, countDownLatch, MediaDrmIds::getSchemeDId));
            workers.add(new SupplierThread("DrmWisePlayId", deviceInfoMap, countDownLatch, MediaDrmIds::getSchemeAId));
            workers.add(new SupplierThread("DrmPlayReadyId", deviceInfoMap, countDownLatch, MediaDrmIds::getSchemeEId));
            workers.add(new ConsumerThread("PackagesList", deviceInfoMap, countDownLatch, map -> addPackagesInfo(context, map)));
            workers.add(new ConsumerThread("Common", deviceInfoMap, countDownLatch, map -> addCommonInfo(context, suspiciousPackages, map)));

            // If the list size and the latch count disagree, this throws before any thread starts.
            // The catch block logs it, and an empty map is returned.
            if (countDown != workers.size()) {
                throw new RuntimeException("ERROR: Worker thread " + workers.size() + " not equals initiated countDown value " + countDown);
            }
            workers.stream().forEach(Thread::start);

            // The boolean result of await is ignored. After three seconds the map is returned as
            // it stands, and workers still running may keep writing into it after it has been
            // returned.
            countDownLatch.await(3L, TimeUnit.SECONDS);
        } catch (Exception e) {
            Log.e("MobileSDK", "ERROR collectInfo() " + e);
        } finally {
            if (isDebugMode()) {
                long totalDiff = System.currentTimeMillis() - totalTime;
                Log.i("MobileSDKStatistics", "doCollectInfo -> total_time=" + totalDiff);
            }
        }
        return deviceInfoMap;
    }

    /**
     * Returns -1 without an audio service, 1 for an in-call or communication mode, and 0 for every
     * other mode, including any value that matches no case, through the default label.
     */
    private int getPhoneCallState(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return -1;
        }
        switch (audioManager.getMode()) {
            default:
            case AudioManager.MODE_INVALID:
            case 4:
                return 0;
            case AudioManager.MODE_IN_CALL:
            case AudioManager.MODE_IN_COMMUNICATION:
                return 1;
        }
    }

    /**
     * Returns the GSM cell id or the CDMA base station id as text. Any other location type, or
     * null, gives "", as does any exception.
     */
    private String getCellTowerId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            CellLocation location = telephonyManager.getCellLocation();
            String cellId = null;
            if (location instanceof GsmCellLocation) {
                cellId = Integer.toString(((GsmCellLocation) location).getCid());
            } else if (location instanceof CdmaCellLocation) {
                cellId = Integer.toString(((CdmaCellLocation) location).getBaseStationId());
            }
            return Objects.toString(cellId, "");
        } catch (Exception e) {
            Log.w("MobileSDK", "Cannot get CellTowerId");
            return "";
        }
    }

    /**
     * Returns 0 when the setting is absent, so an unset value reads as disabled.
     */
    private int getDeveloperToolsEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "development_settings_enabled", 0);
    }

    /**
     * From API 29 the stored id from SdkPreferences is used. Below that, the IMEI is read, then
     * the MEID if the IMEI is null, and only with the phone-state permission granted. A null or
     * empty result on any path falls back to the stored id.
     */
    private String getHardwareId(Context context) {
        String deviceId = null;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                deviceId = SdkPreferences.getOrCreateHardwareId(context);
            } else {
                if (PermissionUtil.isPermissionGranted(context, Permission.READ_PHONE_STATE.value)) {
                    deviceId = telephonyManager.getImei();
                    if (deviceId == null) {
                        deviceId = telephonyManager.getMeid();
                    }
                } else {
                    Log.w("MobileSDK", "Permission " + Permission.READ_PHONE_STATE + " is required");
                }
            }
        } catch (NullPointerException | SecurityException e) {
            Log.d("MobileSDK", "Cannot get DeviceId", e);
        }
        // An empty IMEI string is treated like a missing one here, so the profile never carries an
        // empty HardwareID from this path.
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = SdkPreferences.getOrCreateHardwareId(context);
        }
        return deviceId;
    }

    /**
     * A null installer name or any exception gives "", which keeps the shared map free of null
     * values.
     */
    private String getInstallationSource(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String installerPackageName = pm.getInstallerPackageName(context.getPackageName());
            if (installerPackageName != null) {
                return installerPackageName;
            }
        } catch (Exception e) {
            //unknown
        }
        return "";
    }

    /**
     * Only GSM locations carry an area code here; CDMA and unknown types return "".
     */
    private String getLocationAreaCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            String locationAreaCode = "";
            CellLocation location = telephonyManager.getCellLocation();
            if (location instanceof GsmCellLocation) {
                int gsmLAC = ((GsmCellLocation) location).getLac();
                locationAreaCode = Objects.toString(Integer.toString(gsmLAC), "");
            }
            return locationAreaCode;
        } catch (Exception e) {
            Log.w("MobileSDK", "Cannot get LocationAreaCode");
            return "";
        }
    }

    private String getMcc(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String operator = telephonyManager.getNetworkOperator();
            // For an operator string such as "310260", MCC is "310". If the string is null or
            // shorter than 3 characters, the configuration's mcc is used, and 0 maps to "".
            if (operator != null && operator.length() >= 3) {
                return operator.substring(0, 3);
            } else {
                int mcc = context.getResources().getConfiguration().mcc;
                return mcc == 0 ? "" : Integer.toString(mcc);
            }
        } catch (SecurityException e) {
            Log.w("MobileSDK", "Cannot get MCC", e);
            return "";
        }
    }

    private String getMnc(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String operator = telephonyManager.getNetworkOperator();
            if (operator != null && operator.length() >= 3) {
                // Everything after the first three characters is the MNC, so "310260" gives "260"
                // and exactly "310" gives "".
                return operator.substring(3);
            } else {
                int mnc = context.getResources().getConfiguration().mnc;
                return mnc == 0 ? "" : Integer.toString(mnc);
            }
        } catch (SecurityException e) {
            Log.w("MobileSDK", "Cannot get MNC", e);
            return "";
        }
    }

    private String getOsId(Context context) {
        // A null ANDROID_ID becomes "" so the value can go into the concurrent map.
        return Objects.toString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID), "");
    }

    private String getPhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Only SecurityException is caught; a null line number becomes "".
            return Objects.toString(telephonyManager.getLine1Number(), "");
        } catch (SecurityException e) {
            Log.w("MobileSDK", "Cannot get PhoneNumber");
            return "";
        }
    }

    private String getSimId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return Objects.toString(telephonyManager.getSubscriberId(), "");
        } catch (SecurityException e) {
            Log.d("MobileSDK", "Cannot get SubscriberId");
            return "";
        }
    }

    /**
     * The Calendar's time is the current instant regardless of its GMT zone. The default zone's
     * offset at that instant is converted to hours as a double, so +05:30 gives 19800000 / 3600000
     * = "5.5", and daylight saving is reflected.
     */
    private String getTimeZone() {
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date gmtTime = mCalendar.getTime();
        long millisPerHour = 60 * 60 * 1000;
        return String.valueOf(TimeZone.getDefault().getOffset(gmtTime.getTime()) / (double) millisPerHour);
    }

    private int getUnknownSources(Context context) {
        return -1;
    }

    @SuppressWarnings("rawtypes")
    private void addPackagesInfo(Context context, Map deviceInfoMap) {
        addAppInfo(context, deviceInfoMap);
    }

    @SuppressWarnings("rawtypes")
    private void addCommonInfo(Context context, List suspiciousPackages, Map deviceInfoMap) {
        addDeviceInfo(context, suspiciousPackages, deviceInfoMap);
    }

    /**
     * The application key is derived with the same package list that is stored in AppContext, so
     * currentPackages runs once per collection.
     */
    @SuppressWarnings("rawtypes")
    private void addAppInfo(Context context, Map deviceInfoMap) {
        List<PackageInfo> packageInfoList = currentPackages(context);
        AppContext appContext = new AppContext(
                context.getApplicationContext(),
                SdkPreferences.getOrCreateApplicationKey(context, packageInfoList),
                packageInfoList
        );

        deviceInfoMap.put("AppKey", appContext.getAppKey());
        // sync is called first, and the three SharedIdStore reads that follow take the same
        // AppContext.
        SharedIdStore.sync(appContext);
        deviceInfoMap.put("RelatedAppKeys", SharedIdStore.getRelIds(appContext));
        deviceInfoMap.put("RelatedAppPackages", SharedIdStore.findProviderPackages(appContext));
        deviceInfoMap.put("SharedId", SharedIdStore.getSharedId(appContext));
    }

    /**
     * A null context returns null without starting any worker. Otherwise the call blocks for up to
     * about three seconds while the workers run.
     */
    public String collectInfoJson(Context context) {
        if (context == null) {
            return null;
        }

        return toJson(collectInfo(context));
    }

    public String getSdkVersion() {
        return "8.0.2";
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
