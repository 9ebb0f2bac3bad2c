/*
 * Three compile-time int constants; Java inlines their values wherever code reads them.
 */
package app.res;

public final class ResIds {
    public static final int resourceFirst = 0x7f0d00fc;
    public static final int resourceSecond = 0x7f0d0156;
    public static final int resourceThird = 0x7f0d0157;
}
