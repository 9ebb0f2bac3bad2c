/*
 * Holds one Row passed to the constructor, exposed read-only through getRow.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

public final class SelectedGender {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public SelectedGender(@NotNull Row row) {
        super();
        this.row = row;
    }
}
