/*
 * Two compile-time int constants; Java inlines their values into any code that reads them.
 */
package app.res;

public final class AttrIds {
    public static final int attrFirst = 0x7f010027;
    public static final int attrSecond = 0x7f010028;
}
