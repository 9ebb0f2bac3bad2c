/*
 * Mutable holder pairing a file's display name with its Uri stored as a string; both stay null
 * until set.
 */
package app.fileupload;

/**
 * Holds a selected file's display name and URI.
 */
public final class SelectedFile {
    public String fileName;
    public String uri;

    public final String getFileName() {
        return this.fileName;
    }

    public final String getUri() {
        return this.uri;
    }

    public final void setFileName(String str) {
        this.fileName = str;
    }

    public final void setUri(String str) {
        this.uri = str;
    }
}
