/*
 * Carries one Claim, fixed by the constructor and exposed only through the read-only getClaim.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Claim;
import org.jetbrains.annotations.NotNull;

public final class ClaimHolder {
    private Claim claim;

    @NotNull
    public final Claim getClaim() {
        return this.claim;
    }

    public ClaimHolder(@NotNull Claim claim) {
        super();
        this.claim = claim;
    }
}
