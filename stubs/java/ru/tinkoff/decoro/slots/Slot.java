// Stand-in for ru.tinkoff.decoro:decoro 1.x (Slot), which no reachable registry serves.
package ru.tinkoff.decoro.slots;

/** One position of a mask: either a fixed character or a place for one digit. */
public class Slot {
    private final Character hardcoded;

    private Slot(Character hardcoded) {
        this.hardcoded = hardcoded;
    }

    public static Slot digit() {
        return new Slot(null);
    }

    public static Slot hardcoded(char c) {
        return new Slot(c);
    }

    public boolean hardcoded() {
        return hardcoded != null;
    }

    public Character getValue() {
        return hardcoded;
    }

    public boolean canInsertHere(char c) {
        return hardcoded == null ? Character.isDigit(c) : hardcoded == c;
    }
}
