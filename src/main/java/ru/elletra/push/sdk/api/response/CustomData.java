/*
 * Plain Gson model with public fields; only the icon URL maps to a JSON name that differs from its
 * field name.
 */
package ru.elletra.push.sdk.api.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CustomData {
    public String extId1;
    public String extId2;
    public String extId3;
    public String extId4;
    public String extId5;
    @SerializedName("icon-image-url")
    public String iconImageUrl;
}
