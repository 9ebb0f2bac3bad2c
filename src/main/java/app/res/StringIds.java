/*
 * Two compile-time int constants; Java inlines their values wherever code reads them.
 */
package app.res;

public final class StringIds {
    public static final int stringFirst = 0x7f130375;
    public static final int stringSecond = 0x7f13037b;
}
