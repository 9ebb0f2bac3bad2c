/*
 * Holds a single Row, assigned by the constructor and exposed only read-only.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

public final class PendingRow {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public PendingRow(@NotNull Row row) {
        super();
        this.row = row;
    }
}
