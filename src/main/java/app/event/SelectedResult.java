/*
 * Mutable holder for an optional Result and an optional label string. Both are null after
 * construction and are set independently. Setting one leaves the other as it was, so either may be
 * null when read.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Result;
import org.jetbrains.annotations.Nullable;

public final class SelectedResult {
    private Result result;
    private String label;
    @Nullable
    public final Result getResult(){
        return this.result;
    }
    @Nullable
    public final String getLabel() {
        return this.label;
    }
    public final void setResult(@Nullable Result result){
        this.result = result;
    }
    public final void setLabel(@Nullable String label){
        this.label = label;
    }
}
