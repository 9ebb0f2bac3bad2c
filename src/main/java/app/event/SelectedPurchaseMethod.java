/*
 * Carries one Row, fixed by the constructor and only readable afterwards through getRow.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

public final class SelectedPurchaseMethod {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public SelectedPurchaseMethod(@NotNull Row row) {
        super();
        this.row = row;
    }
}
