/*
 * Two compile-time int constants, inlined by Java into any code that reads them.
 */
package app.res;

public final class StyleIds {
    public static final int styleFirst = 0x7f140455;
    public static final int styleSecond = 0x7f140468;
}
