/*
 * Pairs a Row with an int index, both set once in the constructor and only read afterwards.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Row;
import org.jetbrains.annotations.NotNull;

public final class RowWithIndex {
    private Row row;

    private final int index;

    @NotNull
    public final Row getRow() {
        return this.row;
    }

    public final int getIndex(){
        return this.index;
    }

    /**
     * The index comes first and the row second, unlike the field order.
     */
    public RowWithIndex(int index, @NotNull Row row) {
        super();
        this.index = index;
        this.row = row;
    }
}
