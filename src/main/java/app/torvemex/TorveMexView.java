package app.torvemex;

import com.beltetro.android.api.pojo.response.ReferencePdfResponse;

/**
 * Receives the reference PDF response from TorveMexPresenter on the main thread.
 */
public interface TorveMexView {
    void onReferencePdfLoaded(ReferencePdfResponse application);
}
