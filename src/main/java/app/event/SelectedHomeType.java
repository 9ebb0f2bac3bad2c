/*
 * getRow returns the same Row reference the constructor received, and nothing here copies or
 * replaces it.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

/**
 * Event wrapping one Row, fixed at construction.
 */
public final class SelectedHomeType {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public SelectedHomeType(@NotNull Row row) {
        super();
        this.row = row;
    }
}
