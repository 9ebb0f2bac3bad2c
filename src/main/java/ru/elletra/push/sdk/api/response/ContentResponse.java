package ru.elletra.push.sdk.api.response;

import androidx.annotation.Keep;

import mc.a_2;
import mc.c_2;

/**
 * Immutable pair of a MIME type and its content value. Its toString labels it ExtraContent.
 */
@Keep
public class ContentResponse {

    @c_2("contentType")
    @a_2
    private final String mimeType;
    @c_2("content")
    @a_2
    private final String value;

    public ContentResponse(String mimeType, String value) {
        this.mimeType = mimeType;
        this.value = value;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ExtraContent{" +
                ", mimeType='" + mimeType + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
