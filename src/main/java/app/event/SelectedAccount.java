/*
 * Mutable holder for an optional Account. It starts as null, and setAccount can replace it or
 * clear it back to null.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Account;
import org.jetbrains.annotations.Nullable;

public final class SelectedAccount {
    private Account account;
    @Nullable
    public final Account getAccount(){
        return this.account;
    }
    public final void setAccount(@Nullable Account account){
        this.account = account;
    }
}
