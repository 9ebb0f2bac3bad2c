/*
 * Describes displays and window state for the collector. getDisplayInfo builds a map of display
 * attributes. On API 30 and later, owner and type come from reflective calls on Display. On
 * earlier levels they are scraped from Display.toString() by the private parse helpers, which find
 * a field by its ", name " marker and read up to the next comma or closing parenthesis.
 * isInMultiWindow compares current window bounds with maximum bounds after removing navigation-bar
 * and cutout insets.
 */
package app.device2;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import java.util.HashMap;
import java.util.Map;

import display.DisplayType;
import display.OwnerField;
import window.WindowMode;

class DisplayInfo {

    /**
     * Returns false below API 30, and for any mode other than PIP or SPLITVIEW.
     */
    static boolean isInMultiWindow(Context context, WindowMode wm) {
        boolean inMultiWindow = false;
        if (Build.VERSION.SDK_INT >= 30) {
            final WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final WindowMetrics maximumMetrics = wManager.getMaximumWindowMetrics();
            final WindowMetrics currentMetrics = wManager.getCurrentWindowMetrics();
            // The same insets are taken from both the maximum and the current bounds, so the
            // usable areas are compared.
            final Insets insets = currentMetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            final int insetHorizontal = insets.right + insets.left;
            final int insetVertical = insets.top + insets.bottom;
            final int maxLogicalWidth = maximumMetrics.getBounds().width() - insetHorizontal;
            final int maxLogicalHeight = maximumMetrics.getBounds().height() - insetVertical;
            final int currentLogicalWidth = currentMetrics.getBounds().width() - insetHorizontal;
            final int currentLogicalHeight = currentMetrics.getBounds().height() - insetVertical;
            if (WindowMode.PIP.equals(wm)) {
                // For PIP, the window counts as multi-window only when it is smaller than the
                // maximum in both dimensions. With a maximum of 1080x2200, a current 1080x1100
                // gives false and a current 500x300 gives true.
                if (currentLogicalWidth >= maxLogicalWidth || currentLogicalHeight >= maxLogicalHeight) {
                    inMultiWindow = false;
                } else { // it may be split-screen or Picture-in-picture
                    inMultiWindow = true;
                }
            } else if (WindowMode.SPLITVIEW.equals(wm)) {
                // For SPLITVIEW, only a window of full width and reduced height counts. A window
                // of reduced width returns false.
                if (currentLogicalWidth == maxLogicalWidth && currentLogicalHeight < maxLogicalHeight) {
                    inMultiWindow = true;
                }
            }
        }
        return inMultiWindow;
    }


    static Map<String, Object> getDisplayInfo(Display display) {
        final Map<String, Object> result = new HashMap<>();
        final Point out = new Point();

        Integer layerStack = null;
        String owner = null;
        String type = null;
        String uniqueId = null;

        result.put("displayId", display.getDisplayId());
        result.put("flags", display.getFlags());
        result.put("name", display.getName());
        result.put("state", display.getState());

        // getRealSize includes system decorations in the reported size.
        display.getRealSize(out);
        result.put("logicalWidth", out.x);
        result.put("logicalHeight", out.y);

        int SDK_INT = Build.VERSION.SDK_INT;
        String info = display.toString();

        if (SDK_INT >= 30) {
            // String.valueOf turns a null result into the text "null", so on this path owner is
            // never null and is always put in the map.
            owner = String.valueOf(CommonUtils.invokeNoArgMethod(display, "getOwnerPackageName"));
            final Object typeObj = CommonUtils.invokeNoArgMethod(display, "getType");
            // A failed getType lookup falls back to 0 before the value is passed to
            // DisplayType.typeName.
            type = DisplayType.typeName(typeObj == null ? 0 : (Integer) typeObj);
        } else {
            // Below API 30 these fields are read from the toString text. A field whose marker is
            // absent stays null.
            layerStack = parseIntField(info, ", layerStack ");
            owner = parseOwner(info);
            type = parseStringField(info, ", type ");
            uniqueId = parseStringField(info, ", uniqueId ");
        }

        // Only non-null values are put, so callers must expect some keys to be missing.
        if (uniqueId != null) {
            result.put("uniqueId", uniqueId);
        }

        if (layerStack != null) {
            result.put("layerStack", layerStack);
        }

        if (owner != null) {
            result.put("owner", owner);
        }

        if (type != null) {
            result.put("type", type);
        }

        return result;
    }

    private static Integer parseIntField(String info, String name) {
        final int startIndex = info.indexOf(name);
        if (startIndex != -1) {
            // The value runs from just after the marker to the next comma. A value with no comma
            // after it, or text that is not an integer, yields null.
            final int endIndex = info.indexOf(",", startIndex + name.length());
            if (endIndex != -1) {
                try {
                    return Integer.parseInt(info.substring(startIndex + name.length(), endIndex).trim());
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    private static String parseOwner(String info) {
        return parseOwnerField(info, null);
    }

    private static String parseOwnerField(String info, OwnerField field) {
        final int startIndex = info.indexOf(", owner ");
        if (startIndex != -1) {
            int endIndex = info.indexOf(")", startIndex);
            if (endIndex != -1) {
                // Cuts from "owner " (skipping ", ") through the first ')' after the marker,
                // keeping the parenthesis. For text containing ", owner com.example (uid 1000),"
                // this gives "owner com.example (uid 1000)".
                String owner = info.substring(startIndex + 2, endIndex + 1);
                if (field != null) {
                    // PACKAGE_NAME takes the second space-separated word. UID takes the text
                    // between "(uid " and the final character. For the example above they give
                    // com.example and 1000. Text that is a single word gives null.
                    String[] arr = owner.split(" ");
                    if (arr.length > 1) {
                        switch (field) {
                            case PACKAGE_NAME:
                                owner = arr[1];
                                break;
                            case UID:
                                int uidStart = owner.indexOf("(uid");
                                if (uidStart != -1) {
                                    owner = owner.substring(uidStart + 5, owner.length() - 1);
                                } else {
                                    owner = null;
                                }
                                break;
                            default:
                                owner = null;
                                break;
                        }
                    } else {
                        owner = null;
                    }
                }
                return owner;
            }
        }
        return null;
    }

    /**
     * Always parses toString, whatever the API level.
     */
    static String getOwnerPackageName(Display d) {
        final String info = d.toString();
        return parseOwnerField(info, OwnerField.PACKAGE_NAME);
    }

    private static String parseStringField(String info, String name) {
        final int startIndex = info.indexOf(name);
        if (startIndex != -1) {
            final int endIndex = info.indexOf(",", startIndex + name.length());
            if (endIndex != -1) {
                // The trimmed text between the marker and the next comma can be empty, which gives
                // "" rather than null.
                return info.substring(startIndex + name.length(), endIndex).trim();
            }
        }
        return null;
    }


    static boolean isSecureDisplay(Display display) {
        return (display.getFlags() & Display.FLAG_PRESENTATION) == Display.FLAG_PRESENTATION;
    }

    static String getScreenSize(Context context) {
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getMetrics on the default display can report a smaller size than getRealSize, because it
        // may exclude system bars. The result is formatted as width x height, such as 1080x2148.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
