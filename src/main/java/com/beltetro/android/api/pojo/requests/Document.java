/*
 * Holds one uploaded file; the constructor sets both fields, and the setters can replace them
 * later. base64 must already hold the encoded content, because nothing here encodes it.
 */
package com.beltetro.android.api.pojo.requests;

/** One file of UploadDocumentsRequest: its name and its content, Base64-encoded. */
public final class Document {
    private String fileName;
    private String base64;

    public Document(String fileName, String base64) {
        this.fileName = fileName;
        this.base64 = base64;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getBase64() {
        return base64;
    }

    public final void setBase64(String base64) {
        this.base64 = base64;
    }
}
