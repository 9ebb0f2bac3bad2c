/*
 * Holds a single Row passed to the constructor and read back through getRow.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

public final class ProcessedRow {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public ProcessedRow(@NotNull Row row) {
        super();
        this.row = row;
    }
}
