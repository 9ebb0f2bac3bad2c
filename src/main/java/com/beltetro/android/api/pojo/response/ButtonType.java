package com.beltetro.android.api.pojo.response;

import com.google.gson.annotations.SerializedName;

/**
 * How a story step shows a button: as the round (filled) button or as a text link below it
 * (tvRoundButton / tvTextButton of the step layouts). An unknown server value reads as null.
 */
public enum ButtonType {
    @SerializedName("ROUND")
    ROUND("ROUND"),
    @SerializedName("TEXT")
    TEXT("TEXT");

    private final String value;

    ButtonType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
