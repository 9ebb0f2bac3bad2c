/*
 * Wraps a single Row given to the constructor; getRow returns it and there is no setter.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

public final class SelectedCardType {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public SelectedCardType(@NotNull Row row) {
        super();
        this.row = row;
    }
}
