/*
 * Pairs a response string with an ErrorRegistration detail. Unlike BasicResponse, the response is
 * a plain String rather than a ResponseCode, so it holds any text.
 */
package com.beltetro.android.api.pojo.response;

public class ErrorRegistrationResponse {
    private String response;

    private ErrorRegistration error;

    public ErrorRegistrationResponse(String response, ErrorRegistration error) {
        this.response = response;
        this.error = error;
    }

    public final ErrorRegistration getError() {
        return this.error;
    }

    public final String getResponse() {
        return this.response;
    }

    public final void setError(ErrorRegistration error) {
        this.error = error;
    }

    public final void setResponse(String response) {
        this.response = response;
    }
}
