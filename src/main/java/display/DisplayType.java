/*
 * Maps a numeric display type code to a fixed upper-case label, for use in text such as logs.
 */
package display;

/**
 * Names of the hidden android.view.Display types (Display.getType()).
 */
public final class DisplayType {
    private DisplayType() {
    }

    public static String typeName(int type) {
        switch (type) {
            case 1:
                return "INTERNAL";
            case 2:
                return "EXTERNAL";
            case 3:
                return "WIFI";
            case 4:
                return "OVERLAY";
            case 5:
                return "VIRTUAL";
            // Zero, negative and any code above 5 end here, so the method never returns null.
            default:
                return "UNKNOWN";
        }
    }
}
