/*
 * Gson model for one piece of content: the JSON "contentType" field goes into mimeType and
 * "content" into value. Both are read back only through the getters.
 */
package ru.elletra.push.sdk.api.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ContentResponse {

    @SerializedName("contentType")
    @Expose
    private final String mimeType;
    @SerializedName("content")
    @Expose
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
