// Stand-in for ru.tinkoff.decoro:decoro 1.x (PredefinedSlots), which no reachable registry serves.
package ru.tinkoff.decoro.slots;

public final class PredefinedSlots {
    /** Russian passport: four-digit series, a space, six-digit number ("1234 567890"). */
    public static final Slot[] RUS_PASSPORT = {
            Slot.digit(), Slot.digit(), Slot.digit(), Slot.digit(),
            Slot.hardcoded(' '),
            Slot.digit(), Slot.digit(), Slot.digit(), Slot.digit(), Slot.digit(), Slot.digit()
    };

    private PredefinedSlots() {
    }
}
