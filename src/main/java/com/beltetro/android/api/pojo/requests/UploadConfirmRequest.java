package com.beltetro.android.api.pojo.requests;

import hh.k_2;

/**
 * Email and upload type are stored as given. This class does not check the email's format, and
 * unset reads call k_2.q.
 */
public final class UploadConfirmRequest {
    public String email;
    public String uploadType;

    public final String getEmail() {
        String email = this.email;
        if (email != null) {
            return email;
        }
        k_2.q("email");
        return null;
    }

    public final String getUploadType() {
        String uploadType = this.uploadType;
        if (uploadType != null) {
            return uploadType;
        }
        k_2.q("uploadType");
        return null;
    }

    public final void setEmail(String email) {
        k_2.f(email, "<set-?>");
        this.email = email;
    }

    public final void setUploadType(String uploadType) {
        k_2.f(uploadType, "<set-?>");
        this.uploadType = uploadType;
    }
}
