package com.beltetro.android.api.pojo.response;

import com.google.gson.annotations.SerializedName;

/**
 * Highlight colour of a story title or subtitle (the coloredText part). Each value carries the
 * ARGB colour it is drawn in. An unknown server value reads as null (drawn in the default colour).
 */
public enum DriveClickColor {
    @SerializedName("BLACK")
    BLACK(0xFF000000),
    @SerializedName("WHITE")
    WHITE(0xFFFFFFFF),
    @SerializedName("GREY")
    GREY(0xFF8A8A8A),
    @SerializedName("RED")
    RED(0xFFE53935),
    @SerializedName("GREEN")
    GREEN(0xFF43A047),
    @SerializedName("BLUE")
    BLUE(0xFF1E88E5),
    @SerializedName("ORANGE")
    ORANGE(0xFFFB8C00);

    private final int argb;

    DriveClickColor(int argb) {
        this.argb = argb;
    }

    public final int getArgb() {
        return argb;
    }
}
