// Stand-in for ru.tinkoff.decoro:decoro 1.x (MaskFormatWatcher), which no reachable registry serves.
package ru.tinkoff.decoro.watchers;

import ru.tinkoff.decoro.Mask;

public class MaskFormatWatcher extends FormatWatcher {
    private final Mask mask;

    public MaskFormatWatcher(Mask mask) {
        this.mask = mask;
    }

    @Override
    protected Mask getMask() {
        return mask;
    }
}
