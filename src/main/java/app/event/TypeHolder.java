/*
 * Wraps one type string, set in the constructor and only read afterwards.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

public final class TypeHolder {
    private String type;

    @NotNull
    public final String getType() {
        return this.type;
    }

    public TypeHolder(@NotNull String type) {
        super();
        this.type = type;
    }
}
