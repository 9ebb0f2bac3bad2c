/*
 * Carries one Row, fixed at construction and only readable through getRow, with no setter.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

public final class SelectedFamilyStatus {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public SelectedFamilyStatus(@NotNull Row row) {
        super();
        this.row = row;
    }
}
