/*
 * A do-nothing close callback that showCustomMessage$default puts in when onClose is left out, so
 * pressing the dialog button only closes the dialog.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpClose4 extends Lambda implements Function0 {
    public static final NoOpClose4 INSTANCE;
    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }
    public final void doNothing() {
    }

    NoOpClose4() {
        super(0);
    }

    static {
        INSTANCE = new NoOpClose4();
    }
}
