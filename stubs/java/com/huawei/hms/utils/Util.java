/*
 * Stand-in for com.huawei.hms.utils.Util (Huawei HMS core): getAppId reads the AppGallery app id
 * from the manifest meta-data "com.huawei.hms.client.appid" ("appid=<n>"), as HMS does; null when
 * absent.
 */
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Util {
    public static String getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null) return null;
            Object value = meta.get("com.huawei.hms.client.appid");
            if (value == null) return null;
            String text = String.valueOf(value);
            return text.startsWith("appid=") ? text.substring("appid=".length()) : text;
        } catch (Exception e) {
            return null;
        }
    }
}
