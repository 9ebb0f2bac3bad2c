// Stand-in for ru.tinkoff.decoro:decoro 1.x (Mask), which no reachable registry serves.
package ru.tinkoff.decoro;

public interface Mask {
    /** Lays the significant characters of text into the mask and returns the result. */
    String format(CharSequence text);
}
