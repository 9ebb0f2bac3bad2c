/*
 * Lists the kinds of action a button can carry. For each constant, both the Gson serialized name
 * and the stored value equal the constant's own name.
 */
package com.beltetro.android.api.pojo.response;

import com.google.gson.annotations.SerializedName;

public enum ButtonActionType {

    @SerializedName("SCREEN")
    SCREEN("SCREEN"),

    @SerializedName("EMAIL")
    EMAIL("EMAIL"),

    @SerializedName("PHONE")
    PHONE("PHONE"),

    @SerializedName("LINK")
    LINK("LINK"),

    @SerializedName("ALERT")
    ALERT("ALERT");

    private String value;

    ButtonActionType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * The value lives on the shared enum constant, so a change here is seen everywhere for the
     * rest of the process. It does not change the Gson name.
     */
    public final void setValue(String value) {
        this.value = value;
    }
}
