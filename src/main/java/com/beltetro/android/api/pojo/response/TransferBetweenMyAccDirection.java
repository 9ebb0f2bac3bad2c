/*
 * Two transfer directions. getValue returns the lowercase form, which differs from the constant
 * name.
 */
package com.beltetro.android.api.pojo.response;

public enum TransferBetweenMyAccDirection {
    IN("in"),
    OUT("out");

    private final String value;

    TransferBetweenMyAccDirection(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
