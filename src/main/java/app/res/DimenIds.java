/*
 * One compile-time int constant; Java inlines its value into any code that reads it.
 */
package app.res;

public final class DimenIds {
    public static final int dimenDefault = 0x7f0702a2;
}
