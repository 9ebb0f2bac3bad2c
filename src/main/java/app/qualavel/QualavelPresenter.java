package app.qualavel;

import android.content.Context;

import com.beltetro.android.api.pojo.response.QualavelRegionResponse;

import java.util.HashMap;

import jj.h_2;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import wf.a_2;

import xf.b_2;
import xf.c_2;

/**
 * Queries the address lookup service and hands the results to the attached view.
 */
public class QualavelPresenter<V extends QualavelView> {

    private V view;
    private final b_2 disposables = new b_2();

    public final void setView(V view) {
        this.view = view;
    }

    public final void loadQualavelData(Context context,
                                    String querry,
                                    String type,
                                    String filter) {

        ApiFacade apiService = ApiServiceProvider.Companion.createService(context);
        final HashMap<String, String> options = new HashMap<>();
        options.put("query", querry);
        options.put("contentType", type);
        // Only "city", "street" and "building" send filter as a parent id. Any other type sends
        // just query and contentType, and filter is ignored. type must not be null.
        if (type.equals("city")) {options.put("regionId", filter);}
        if (type.equals("street")) {options.put("cityId", filter);}
        if (type.equals("building")) {options.put("streetId", filter);}

        c_2 request = apiService
                .getQualavelData("https://qualavel-api.ru/api.php?", options)
                .O(qg.a_2.c())
                .k(disposable -> onRequestStarted(this, disposable))
                .z(a_2.a())
                .K(result -> onQualavelReceived(this, result),
                        error -> onQualavelError(this, context, error));

        disposables.a(request);
    }

    /**
     * Progress is shown only if a view is attached when the request starts.
     */
    private static void onRequestStarted(QualavelPresenter presenter, c_2 disposable) {

        QualavelView view = presenter.view;
        if (view != null) {view.showProgress();}
    }

    private static void onQualavelReceived(QualavelPresenter presenter, QualavelRegionResponse result) {

        presenter.view.showQualavelResults(result.getResult());
        presenter.view.hideProgress();

    }

    /**
     * Progress is hidden on every error. h_2 errors get no further handling here; all others go to
     * ErrorHandler.
     */
    private static void onQualavelError(QualavelPresenter presenter, Context context, Throwable error) {

        presenter.view.hideProgress();

        if (!(error instanceof h_2)) {
            // third argument left at its default (mask 4)
            ErrorHandler.handleError(ErrorHandler.INSTANCE, error, context, null, 4, null);
        }
    }
}
