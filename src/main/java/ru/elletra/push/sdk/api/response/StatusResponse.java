/*
 * Gson model of the push server's status answer. @SerializedName maps the JSON keys, and @Expose
 * marks the fields Gson reads when Expose filtering is on. The fields are final and Gson fills
 * them by reflection, without calling the constructor; @Keep stops shrinking from renaming them.
 */
package ru.elletra.push.sdk.api.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the push server to subscribe, unsubscribe, status and subscriber calls. A success has
 * neither an error code nor an error description.
 */
@Keep
public class StatusResponse {
    @Expose
    @SerializedName("status")
    private final String status;
    @Expose
    @SerializedName("errorCode")
    private final String errorCode;
    @Expose
    @SerializedName("errorDescription")
    private final String errorDescription;

    public StatusResponse(String status, String errorCode, String errorDescription) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    /**
     * Prints all three fields for logging; a missing field shows as null inside the quotes.
     */
    @Override
    public String toString() {
        return "StatusResponse{" +
                "status='" + status + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                '}';
    }
}
