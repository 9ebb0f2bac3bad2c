/*
 * An a_2 whose entries can be added after creation. It starts with a copy of another a_2's
 * entries, or of a_2.a_3.b when none is given, and setExtra stores more under typed keys.
 */
package viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import viewmodel.a_2;

public final class MutableExtras extends a_2 {
    public MutableExtras() {
        // Passes mask 1, so the null argument is replaced by a_2.a_3.b.
        this(null, 1, null);
    }

    public MutableExtras(a_2 initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        a().putAll(initialExtras.a());
    }

    // Kotlin default-argument constructor: bit 0 of the mask selects the empty extras
    public MutableExtras(a_2 initialExtras, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? a_2.a_3.b : initialExtras);
    }

    public final <T> void setExtra(a_2.b_2<T> key, T t) {
        Intrinsics.checkNotNullParameter(key, "key");
        a().put(key, t);
    }
}
