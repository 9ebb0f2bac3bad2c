package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

/**
 * Direction and type are free strings, and this class enforces no set of allowed values. Reading
 * either before it is set calls Intrinsics.throwUninitializedPropertyAccessException.
 */
public final class SbpAgreementRequest {
    public String direction;
    public String type;

    public final String getDirection() {
        String direction = this.direction;
        if (direction != null) {
            return direction;
        }
        Intrinsics.throwUninitializedPropertyAccessException("direction");
        return null;
    }

    public final String getType() {
        String type = this.type;
        if (type != null) {
            return type;
        }
        Intrinsics.throwUninitializedPropertyAccessException("type");
        return null;
    }

    public final void setDirection(String direction) {
        Intrinsics.checkNotNullParameter(direction, "<set-?>");
        this.direction = direction;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }
}
