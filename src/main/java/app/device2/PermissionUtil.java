/*
 * Maps each Permission constant's name to a two-bit status for the running app. Bit 1 is set when
 * its permissionName is among the app's requested permissions, and bit 2 when the current process
 * holds it.
 */
package app.device2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;

final class PermissionUtil {

  public static Map<String, Object> getPermissionStatus(Context context) {
    Map<String, Object> permissionMap = new HashMap<>();
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
      for (Permission permission : Permission.values()) {
        // The bits combine independently: 3 means requested and granted, 1 requested only, 2
        // granted only, 0 neither.
        int status = (isPermissionRequested(info, permission.permissionName) ? 0x00000001 : 0x00000000) |
                (isPermissionGranted(context, permission.permissionName) ? 0x00000002 : 0x00000000);
        permissionMap.put(permission.name(), status);
      }
    } catch (PackageManager.NameNotFoundException e) {
      // A lookup failure is rethrown unchecked, so callers never receive a partial map.
      throw new RuntimeException(e);
    }
    return permissionMap;
  }

  private static boolean isPermissionRequested(PackageInfo info, String permission) {
    try {
      // A null list is treated as nothing requested.
      if (info.requestedPermissions != null) {
        for (String p : info.requestedPermissions) {
          if (p.equals(permission)) {
            return true;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static boolean isPermissionGranted(Context context, String permission) {
    // Checks against this process's pid and uid, so the answer is for the calling app itself.
    return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
  }

  public static boolean isPermissionDenied(Context context, String permission) {
    return !isPermissionGranted(context, permission);
  }

}
