/*
 * Base response shape with a result code and an error object, both null until set. Subclasses add
 * payload fields and inherit these two.
 */
package com.beltetro.android.api.pojo.response;

public class BasicResponse {
    public ResponseCode response;

    public Error error;

    public final Error getError() {
        return error;
    }

    public final ResponseCode getResponse() {
        return response;
    }

    public final void setError(Error error) {
        this.error = error;
    }

    public final void setResponse(ResponseCode response) {
        this.response = response;
    }
}
