/*
 * Carries one UploadType, fixed in the constructor and exposed through getType, with no setter.
 */
package app.event;

import app.event.UploadTypeHolder.UploadType;
import org.jetbrains.annotations.NotNull;

public final class UploadTypeRequest {
    private UploadType type;

    @NotNull
    public final UploadType getType() {
        return this.type;
    }

    public UploadTypeRequest(@NotNull UploadType type) {
        super();
        this.type = type;
    }
}
