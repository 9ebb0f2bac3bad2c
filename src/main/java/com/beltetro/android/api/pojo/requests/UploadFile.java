/*
 * Carries a file name together with the file's content as a Base64 string for a request body. The
 * fields are public, and the getters and setters give the same access.
 */
package com.beltetro.android.api.pojo.requests;

public final class UploadFile {

    public String fileName;

    public String base64;

    public final String getBase64() {
        return base64;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setBase64(String base64) {
        this.base64 = base64;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
