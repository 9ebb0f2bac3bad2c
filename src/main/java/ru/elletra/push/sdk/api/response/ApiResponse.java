package ru.elletra.push.sdk.api.response;

import androidx.annotation.Keep;

/**
 * Result handed to an {@link ApiCallback}: whether the call succeeded, and a message (the response
 * body as text on success, the error text otherwise).
 */
@Keep
public class ApiResponse {
    private final boolean success;
    private final String message;

    public ApiResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "success=" + success +
                ", message='" + message + '\'' +
                '}';
    }
}
