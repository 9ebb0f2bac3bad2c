/*
 * Screen contract for RalroRelPresenter: progress, bindings or empty state, deletion confirmation,
 * error messages.
 */
package app.tsp;

import com.beltetro.android.api.pojo.response.TspBindingsResponse;

public interface RalroRelView  {
    void showProgress();

    void hideProgress();

    void showBindings(TspBindingsResponse tspBindings);

    void showNoBindings();
    void showBindingsDeleted();

    void showError(String message);
}
