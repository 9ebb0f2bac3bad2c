/*
 * Mutable slot for an optional Transaction. It is null until setTransaction is called and can be
 * cleared back to null.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Transaction;
import org.jetbrains.annotations.Nullable;

public final class SelectedTransaction {
    private Transaction transaction;

    @Nullable
    public final Transaction getTransaction() {
        return this.transaction;
    }

    public final void setTransaction(@Nullable Transaction transaction) {
        this.transaction = transaction;
    }
}
