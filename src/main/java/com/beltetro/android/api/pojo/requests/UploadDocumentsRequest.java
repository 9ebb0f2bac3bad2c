/*
 * Holds a list of Document values with an email and an upload type string. Getters throw through
 * Intrinsics.throwUninitializedPropertyAccessException while a field is null, and setters reject
 * null with Intrinsics.checkNotNullParameter before writing, so all three setters must run before
 * the getters are used.
 */
package com.beltetro.android.api.pojo.requests;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UploadDocumentsRequest {
    public List<Document> documents;
    public String email;
    public String uploadType;

    /**
     * An empty list is returned normally; only a null field throws.
     */
    public final List<Document> getDocuments() {
        List<Document> documents = this.documents;
        if (documents != null) {
            return documents;
        }
        Intrinsics.throwUninitializedPropertyAccessException("documents");
        return null;
    }

    public final String getEmail() {
        String email = this.email;
        if (email != null) {
            return email;
        }
        Intrinsics.throwUninitializedPropertyAccessException("email");
        return null;
    }

    public final String getUploadType() {
        String uploadType = this.uploadType;
        if (uploadType != null) {
            return uploadType;
        }
        Intrinsics.throwUninitializedPropertyAccessException("uploadType");
        return null;
    }

    /**
     * Keeps the caller's list object, not a copy, so later changes to that list are visible
     * through getDocuments.
     */
    public final void setDocuments(List<Document> documents) {
        Intrinsics.checkNotNullParameter(documents, "<set-?>");
        this.documents = documents;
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
