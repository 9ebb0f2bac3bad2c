/*
 * Holds one SelectedFile, fixed in the constructor and only readable afterwards through
 * getLoadFile.
 */
package app.event;

import app.fileupload.SelectedFile;
import org.jetbrains.annotations.NotNull;

public final class LoadFileTarget {
    private SelectedFile loadFile;

    @NotNull
    public final SelectedFile getLoadFile() {
        return this.loadFile;
    }

    public LoadFileTarget(@NotNull SelectedFile loadFile) {
        super();
        this.loadFile = loadFile;
    }
}
