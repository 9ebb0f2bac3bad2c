/*
 * Wraps one SelectedFile, passed in at construction and read back through getLoadFile, with no
 * setter.
 */
package app.event;

import app.fileupload.SelectedFile;
import org.jetbrains.annotations.NotNull;

public final class LoadFileSource {
    private SelectedFile loadFile;

    @NotNull
    public final SelectedFile getLoadFile() {
        return this.loadFile;
    }

    public LoadFileSource(@NotNull SelectedFile loadFile) {
        super();
        this.loadFile = loadFile;
    }
}
