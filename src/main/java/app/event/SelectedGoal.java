/*
 * Wraps a single Row set in the constructor and read back through getRow.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

public final class SelectedGoal {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public SelectedGoal(@NotNull Row row) {
        super();
        this.row = row;
    }
}
