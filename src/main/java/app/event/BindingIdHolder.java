/*
 * Wraps one binding id string, set by the constructor and then only read through getBindingId.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

public final class BindingIdHolder {
    private String bindingId;

    @NotNull
    public final String getBindingId() {
        return this.bindingId;
    }

    public BindingIdHolder(@NotNull String bindingId) {
        super();
        this.bindingId = bindingId;
    }
}
