package com.beltetro.android.api.pojo.requests;

/**
 * The data part of a LoggingRequest (what the logged event is about); each implementation names
 * its own JSON keys.
 */
public interface LoggingData {
}
