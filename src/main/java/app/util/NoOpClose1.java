/*
 * A do-nothing close callback that handleResponse passes to its error dialog; one shared INSTANCE
 * serves every call.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpClose1 extends Lambda implements Function0 {
    public static final NoOpClose1 INSTANCE = new NoOpClose1();

    NoOpClose1() {
        // Arity 0 matches Function0.
        super(0);
    }


    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }
    public final void doNothing() {
    }
}
