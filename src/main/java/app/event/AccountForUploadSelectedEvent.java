/*
 * Immutable event that pairs an Account with an UploadType and compares by value. Two events built
 * from equal accounts and the same upload type are equal and hash alike. Both fields are set once
 * in the constructor and only read after that.
 */
package app.event;

import app.event.UploadTypeHolder.UploadType;
import com.beltetro.android.api.pojo.response.Account;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountForUploadSelectedEvent {
    private final Account account;
    private final UploadType uploadType;
    @NotNull
    public final Account getAccount() {
        return this.account;
    }
    @NotNull
    public final UploadType getUploadType() {
        return this.uploadType;
    }
    @Override
    public boolean equals(@Nullable Object other){
        // Same reference: returns true without checking any fields.
        if (this != other){
            if (!(other instanceof AccountForUploadSelectedEvent)) {
                return false;
            } else {
                AccountForUploadSelectedEvent event = (AccountForUploadSelectedEvent)other;
                // Intrinsics.areEqual compares the accounts with equals and also handles null on
                // either side.
                if (!Intrinsics.areEqual(this.account, event.account)) {
                    return false;
                } else {
                    // Enum constants are singletons, so comparing references is enough here.
                    return this.uploadType == event.uploadType;
                }
            }
        } else {
            return true;
        }
    }
    @Override
    public int hashCode(){
        // Kotlin data-class style mix: an account hash of 2 and an upload-type hash of 5 give
        // 2*31+5 = 67. It relies on both constructor arguments being non-null.
        return this.account.hashCode() * 31 + this.uploadType.hashCode();
    }
    @Override
    @NotNull
    public String toString(){
        return "AccountForUploadSelectedEvent(account=" + this.account + ", uploadType=" + this.uploadType + ")";
    }
    public AccountForUploadSelectedEvent(@NotNull Account account, @NotNull UploadType uploadType){
        super();
        this.account = account;
        this.uploadType = uploadType;
    }
}
