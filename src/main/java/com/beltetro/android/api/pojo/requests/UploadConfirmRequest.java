/*
 * Holds an email address and an upload type string for a confirmation request. Both setters reject
 * null through Intrinsics.checkNotNullParameter before writing, so a failed call keeps the
 * previous value. The getters return the same String object that was stored.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

/**
 * Email and upload type are stored as given. This class does not check the email's format, and
 * unset reads call Intrinsics.throwUninitializedPropertyAccessException.
 */
public final class UploadConfirmRequest {
    public String email;
    public String uploadType;

    public final String getEmail() {
        String email = this.email;
        if (email != null) {
            return email;
        }
        Intrinsics.throwUninitializedPropertyAccessException("email");
        return null;
    }

    /**
     * uploadType is free text; no set of allowed values is checked before it is returned.
     */
    public final String getUploadType() {
        String uploadType = this.uploadType;
        if (uploadType != null) {
            return uploadType;
        }
        Intrinsics.throwUninitializedPropertyAccessException("uploadType");
        return null;
    }

    public final void setEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    public final void setUploadType(String uploadType) {
        Intrinsics.checkNotNullParameter(uploadType, "<set-?>");
        this.uploadType = uploadType;
    }
}
