package com.beltetro.android.view.load_documents.already_loaded_documents;

import com.beltetro.android.api.pojo.response.Document;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures the generic list type for Gson deserialization.
 */
public final class DocumentListType extends TypeToken<ArrayList<Document>> {
    /**
     * Package-private; instances only carry the full generic type to Gson.
     */
    DocumentListType() {
    }
}
