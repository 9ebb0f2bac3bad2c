/*
 * Wraps one UploadType value chosen at construction and also defines that enum. The enum is shared
 * with other events in this package.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

public final class UploadTypeHolder {
    @NotNull
    private UploadType type;

    @NotNull
    public final UploadType getType() {
        return this.type;
    }

    public UploadTypeHolder(@NotNull UploadType type) {
        super();
        this.type = type;
    }
    /**
     * The enum has three constants, and == comparisons on them are reliable because each constant
     * is a singleton.
     */
    public static enum UploadType {
        KASCO_UPLOAD,
        PTS_UPLOAD,
        PLEDGE_AGREEMENT_UPLOAD;

        private UploadType() {
        }
    }
}
