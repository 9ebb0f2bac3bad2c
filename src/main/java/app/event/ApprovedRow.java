package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

/**
 * Event wrapping one Row, fixed at construction.
 */
public final class ApprovedRow {
    private Row row;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public ApprovedRow(@NotNull Row row) {
        super();
        this.row = row;
    }
}
