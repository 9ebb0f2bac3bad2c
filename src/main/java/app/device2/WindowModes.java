/*
 * Reports the app's label and version and its windowing state for a given Context. An Activity is
 * queried directly. An Application context falls back to DisplayInfo.isInMultiWindow with the mode
 * to test, and any other Context reports false.
 */
package app.device2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import window.WindowMode;

class WindowModes {

    static String getAppNameAndVersion(Context context) {

        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();

            String name = applicationInfo.loadLabel(packageManager).toString();


            // From API 33 the PackageInfoFlags overload is used; both branches request no extra
            // flags.
            if (Build.VERSION.SDK_INT >= 33)
                return name + ", " + packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0)).versionName;
            else
                return name + ", " + packageManager.getPackageInfo(context.getPackageName(), 0).versionName;


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The empty string signals that the app's own package lookup failed.
        return "";
    }


    public static boolean isInSplitScreen(Context context) {
        if (context instanceof Application)
            return DisplayInfo.isInMultiWindow(context, WindowMode.SPLITVIEW);
        else if (context instanceof Activity)
            return ((Activity) context).isInMultiWindowMode();
        else
            return false;
    }


    static boolean isInPictureInPicture(Context context) {
        if (context instanceof Application)
            return DisplayInfo.isInMultiWindow(context, WindowMode.PIP);
        else if (context instanceof Activity) {
            // An Activity counts as picture-in-picture if either its own flag or the DisplayInfo
            // check says so.
            if (((Activity) context).isInPictureInPictureMode() || DisplayInfo.isInMultiWindow(context, WindowMode.PIP))
                return true;
            else
                return false;
        }
        return false;
    }
}
