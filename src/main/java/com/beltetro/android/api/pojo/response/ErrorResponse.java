/*
 * Pairs a response string with an Error object, both set at construction. The response is free
 * text here, not the ResponseCode enum.
 */
package com.beltetro.android.api.pojo.response;

public class ErrorResponse {
    private String response;

    private Error error;

    public ErrorResponse(String response, Error error) {
        this.response = response;
        this.error = error;
    }

    public final Error getError() {
        return this.error;
    }

    public final String getResponse() {
        return this.response;
    }

    public final void setError(Error error) {
        this.error = error;
    }

    public final void setResponse(String response) {
        this.response = response;
    }
}
