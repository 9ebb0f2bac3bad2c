/*
 * Holds an error code, a message and a list of error strings. All three are fixed at construction
 * and can be replaced through setters.
 */
package com.beltetro.android.api.pojo.response;

import java.util.List;

public class ErrorRegistration {
    private String code;

    private String message;

    /**
     * The list reference is stored exactly as it was passed, so later edits by the caller show
     * through getErrors.
     */
    private List<String> errors;

    public ErrorRegistration(String code, String message, List<String> errors) {
        this.code = code;
        this.message = message;
        this.errors = errors;
    }

    public final String getCode() {
        return this.code;
    }

    public final List<String> getErrors() {
        return this.errors;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
