/*
 * Scans every display from DisplayManager and returns true at the first one that looks secure or
 * virtual. Only displays wider and taller than 240 pixels are tested. Displays owned by the
 * ignored package are skipped.
 */
package app.device2;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.util.HashSet;
import java.util.Set;

public class VirtualDisplayDetector {

  /**
   * Owner package names whose displays are never tested.
   */
  private static final Set<String> IGNORED_PACKAGES = new HashSet<>();

  static {
    IGNORED_PACKAGES.add("com.tap_to_translate.snap_translate");
  }

  /**
   * Returns: `true` if there is a Virtual Display in the system
   */
  public static boolean hasVirtualDisplay(Context context) {
    final DisplayMetrics metrics = new DisplayMetrics();
    final Display[] displays = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplays();

    for (Display display : displays) {
      // From API 30 the owner is read reflectively; String.valueOf turns a null result into
      // "null", which is not in the ignored set.
      final String ownerPackageName = Build.VERSION.SDK_INT >= 30 ? String.valueOf(CommonUtils.invokeNoArgMethod(display, "getOwnerPackageName"))
              : DisplayInfo.getOwnerPackageName(display);


      if (!IGNORED_PACKAGES.contains(ownerPackageName)) {
        // metrics is reused and overwritten for each display.
        display.getMetrics(metrics);
        if (metrics.widthPixels > 240 && metrics
                .heightPixels > 240) {

          if (DisplayInfo.isSecureDisplay(display)) {
            return true;
          }
          final String name = "" + display;
          // The toString text is matched case-sensitively against two lowercase markers.
          if (name.contains("virtual") || name.contains("teamviewer")) {
            return true;
          }
        }
      }
    }
    return false;
  }
}
