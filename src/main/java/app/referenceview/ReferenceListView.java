package app.referenceview;

import com.beltetro.android.api.pojo.response.ReferenceListResponse;

/** The list of orderable references (app.reference.ReferenceFragment). */
public interface ReferenceListView {
    void hideLoading();

    void showReferences(ReferenceListResponse response);
}
