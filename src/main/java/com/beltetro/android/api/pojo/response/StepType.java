/*
 * Lists step kinds, each with a Gson name and a value equal to its constant name. Unlike
 * ButtonActionType, the value is final and has no setter.
 */
package com.beltetro.android.api.pojo.response;

import com.google.gson.annotations.SerializedName;

public enum StepType {

    @SerializedName("PROPOSAL")
    PROPOSAL("PROPOSAL"),

    @SerializedName("DISCOUNT")
    DISCOUNT("DISCOUNT"),

    @SerializedName("FAQ_IMAGE")
    FAQ_IMAGE("FAQ_IMAGE"),

    @SerializedName("FAQ_TITLE")
    FAQ_TITLE("FAQ_TITLE"),

    @SerializedName("FAQ_TEXT")
    FAQ_TEXT("FAQ_TEXT");

    private final String value;

    StepType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
