/*
 * Mutable, optional Bank slot. It is null until setBank is called and accepts null again.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Bank;
import org.jetbrains.annotations.Nullable;

public final class SelectedBank {
    private Bank bank;

    @Nullable
    public final Bank getBank() {
        return this.bank;
    }

    public final void setBank(@Nullable Bank bank) {

        this.bank = bank;
    }
}
