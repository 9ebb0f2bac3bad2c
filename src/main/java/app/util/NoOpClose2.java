/*
 * A do-nothing close callback that showError$default puts in when the caller leaves out onClose.
 * invoke returns Unit.INSTANCE, as a Kotlin Function0 must.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpClose2 extends Lambda implements Function0 {
    public static final NoOpClose2 INSTANCE;
    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }
    public final void doNothing() {
    }

    NoOpClose2() {
        super(0);
    }

    static {
        INSTANCE = new NoOpClose2();
    }
}
