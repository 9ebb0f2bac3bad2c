package com.beltetro.android.api.pojo.requests;

/**
 * Body of POST logging/logs: the event name and, optionally, the data it is about.
 */
public final class LoggingRequest {
    private String event;
    private LoggingData data;

    public final String getEvent() {
        return this.event;
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final LoggingData getData() {
        return this.data;
    }

    public final void setData(LoggingData data) {
        this.data = data;
    }
}
