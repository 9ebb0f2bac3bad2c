package app.device2;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * How recently remote-access tools (TeamViewer, AnyDesk, ...) were installed, for the device-info
 * report.
 */
public final class RemoteToolAgeReporter {
    private static final String[] REMOTE_TOOLS = {
            "com.teamviewer.quicksupport.market", "com.teamviewer.teamviewer.market.mobile",
            "com.anydesk.anydeskandroid", "com.rsupport.mvagent", "com.carriez.flutter_hbb"
    };

    private RemoteToolAgeReporter() {
    }

    /**
     * Puts "RemoteToolInstalled" (whether any known tool is installed) and, when one is,
     * "HoursSinceRemoteToolInstall" (hours since the most recent install).
     */
    public static void putInstallAges(Context context, Map<String, Object> deviceInfoMap) {
        long hours = minHoursSinceInstall(context, java.util.Arrays.asList(REMOTE_TOOLS));
        deviceInfoMap.put("RemoteToolInstalled", hours >= 0);
        if (hours >= 0) {
            deviceInfoMap.put("HoursSinceRemoteToolInstall", hours);
        }
    }

    /**
     * Hours since the most recent first install among the given packages; -1 when none is
     * installed.
     */
    public static long minHoursSinceInstall(Context context, List<String> packages) {
        long min = -1;
        long now = System.currentTimeMillis();
        for (String packageName : packages) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                long hours = TimeUnit.MILLISECONDS.toHours(Math.max(0, now - info.firstInstallTime));
                if (min < 0 || hours < min) {
                    min = hours;
                }
            } catch (Exception ignored) {
            }
        }
        return min;
    }
}
