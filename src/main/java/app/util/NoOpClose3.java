/*
 * A do-nothing close callback that showMessageDialog$default puts in when onClose is left out. Its
 * single INSTANCE is built once in the static initializer.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpClose3 extends Lambda implements Function0 {
    public static final NoOpClose3 INSTANCE;

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }
    public final void doNothing() {
    }

    NoOpClose3() {
        super(0);
    }

    static {
        INSTANCE = new NoOpClose3();
    }
}
