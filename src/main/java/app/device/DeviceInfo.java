package app.device;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import ru.elletra.push.sdk.utils.StringUtils;

public class DeviceInfo {

    /**
     * Holds the class toString text, which includes the "class " prefix.
     */
    public static final String TAG = DeviceInfo.class.toString();
    public static DeviceInfo instance;

    /**
     * Creates the single instance lazily, under a class lock.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null)
                    instance = new DeviceInfo();
            }
        }
        return instance;
    }

    public String getVendorModel() {
        String vendorModel = Build.BRAND + " " + Build.MODEL;
        if (TextUtils.isEmpty(vendorModel))
            return "Undefined";
        // Any exception from StringUtils.toTitleCase is logged, and "Undefined" is returned.
        try {
            return StringUtils.toTitleCase(vendorModel);
        } catch (Exception e) {
            Log.e(TAG, "getVendorModel(): ", e);
            return "Undefined";
        }
    }

    /**
     * Vendor and model as sent to the push server ("Samsung Sm-g991b").
     */
    public String getVendorInfo() {
        return getVendorModel();
    }

    /**
     * The vendor info the subscribe request carries in its vendorInfo field.
     */
    public String getVersion() {
        return getVendorModel();
    }

    /**
     * The device description of the shared instance.
     */
    public static String getInfo() {
        return getInstance().toString();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("Device{");
        result.append("osType='").append("Android").append('\'');
        result.append(", osVersion='").append(Build.VERSION.RELEASE).append('\'');
        result.append(", model='").append(Build.MODEL).append('\'');
        // The firmware field reports Build.HOST.
        result.append(", firmware='").append(Build.HOST).append('\'');
        result.append(", firmwareVersion='").append(Build.VERSION.INCREMENTAL).append('\'');
        result.append('}');
        return result.toString();
    }
}
