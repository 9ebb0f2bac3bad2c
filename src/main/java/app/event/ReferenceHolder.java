/*
 * Wraps one Reference, supplied at construction and exposed only through getReference, with no
 * setter.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Reference;
import org.jetbrains.annotations.NotNull;

public final class ReferenceHolder {
    private Reference reference;

    @NotNull
    public final Reference getReference() {
        return this.reference;
    }

    public ReferenceHolder(@NotNull Reference reference) {
        super();
        this.reference = reference;
    }
}
