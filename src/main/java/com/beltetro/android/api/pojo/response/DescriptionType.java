/*
 * Lists the ways a description's content can be laid out. Each constant's Gson name and stored
 * value equal its own name.
 */
package com.beltetro.android.api.pojo.response;

import com.google.gson.annotations.SerializedName;

public enum DescriptionType {
    @SerializedName("KEY_VALUE")
    KEY_VALUE("KEY_VALUE"),

    @SerializedName("NUMBER_LIST")
    NUMBER_LIST("NUMBER_LIST"),

    @SerializedName("UNNUMBER_LIST")
    UNNUMBER_LIST("UNNUMBER_LIST"),

    @SerializedName("TEXT")
    TEXT("TEXT");

    private String value;

    DescriptionType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    /**
     * The value lives on the shared enum constant, so a change is seen by every user of it. The
     * Gson name stays the same.
     */
    public final void setValue(String value) {
        this.value = value;
    }
}
