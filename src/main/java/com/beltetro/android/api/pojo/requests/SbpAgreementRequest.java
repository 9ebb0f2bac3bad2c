package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Direction and type are free strings, and this class enforces no set of allowed values. Reading
 * either before it is set calls k_2.q.
 */
public final class SbpAgreementRequest {
    public String direction;
    public String type;

    public final String getDirection() {
        String direction = this.direction;
        if (direction != null) {
            return direction;
        }
        k_2.q("direction");
        return null;
    }

    public final String getType() {
        String type = this.type;
        if (type != null) {
            return type;
        }
        k_2.q("type");
        return null;
    }

    public final void setDirection(String direction) {
        k_2.f(direction, "<set-?>");
        this.direction = direction;
    }

    public final void setType(String type) {
        k_2.f(type, "<set-?>");
        this.type = type;
    }
}
