/*
 * Holds one Row passed to the constructor and exposed read-only.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

public final class ScheduledRow {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public ScheduledRow(@NotNull Row row) {
        super();
        this.row = row;
    }
}
