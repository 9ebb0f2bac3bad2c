/*
 * Holds one Row passed to the constructor and exposed read-only through getRow.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

public final class SuspendedRow {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public SuspendedRow(@NotNull Row row) {
        super();
        this.row = row;
    }
}
