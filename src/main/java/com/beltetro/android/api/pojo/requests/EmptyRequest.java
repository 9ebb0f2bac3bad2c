package com.beltetro.android.api.pojo.requests;

/**
 * Body of the POST calls that carry no data (sent as an empty JSON object).
 */
public final class EmptyRequest {
}
