// Stand-in for ru.tinkoff.decoro:decoro 1.x (MaskImpl), which no reachable registry serves.
package ru.tinkoff.decoro;

import ru.tinkoff.decoro.slots.Slot;

/** A mask of fixed length (terminated): input beyond the last slot is dropped. */
public class MaskImpl implements Mask {
    private final Slot[] slots;

    private MaskImpl(Slot[] slots) {
        this.slots = slots;
    }

    public static MaskImpl createTerminated(Slot[] slots) {
        return new MaskImpl(slots);
    }

    @Override
    public String format(CharSequence text) {
        StringBuilder out = new StringBuilder();
        int si = 0;
        for (int i = 0; i < text.length() && si < slots.length; i++) {
            char c = text.charAt(i);
            while (si < slots.length && slots[si].hardcoded()) {
                out.append(slots[si].getValue());
                si++;
                if (c == out.charAt(out.length() - 1)) {
                    c = 0;
                    break;
                }
            }
            if (c == 0 || si >= slots.length) {
                continue;
            }
            if (slots[si].canInsertHere(c)) {
                out.append(c);
                si++;
            }
        }
        return out.toString();
    }
}
