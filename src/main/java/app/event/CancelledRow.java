/*
 * Wraps a single Row set in the constructor; there is no setter, so it cannot be replaced.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

public final class CancelledRow {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public CancelledRow(@NotNull Row row) {
        super();
        this.row = row;
    }
}
