package app.base64;

import com.fasterxml.jackson.core.JsonLocation;

import java.io.IOException;

/**
 * IOException base for Base64 errors. Subclasses supply the detail, reason and payload.
 */
public abstract class Base64Exception extends IOException {


    protected Base64Exception(String message) {
        super(message);
    }

    /**
     * Constructs new error.
     *
     * @param message the error details.
     * @param cause the cause.
     */
    protected Base64Exception(String message,
                              Throwable cause) {
        super(message, cause);
    }

    public abstract JsonLocation getDetail();

    public abstract String getReason();

    public abstract Object getPayload();
}
