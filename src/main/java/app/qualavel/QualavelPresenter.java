/*
 * Runs a lookup query against the URL from ApiConfig and shows the results in a QualavelView.
 * loadQualavelData builds a map of query options, subscribes on the io scheduler, shows progress
 * when the subscription starts, and delivers the result or error on the main thread. Each request
 * is added to a CompositeDisposable that setView(null) clears. On success the view gets the result
 * list and then progress is hidden.
 */
package app.qualavel;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.response.QualavelRegionResponse;

import java.util.HashMap;

import retrofit2.HttpException;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;

import app.util.ErrorHandler;
import app.util.ApiConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class QualavelPresenter<V extends QualavelView> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void setView(V view) {
        // Clearing on null disposes in-flight requests so their callbacks stop for a detached
        // view.
        if (view == null) {disposables.clear();}
        this.view = view;
    }

    public final void loadQualavelData(Context context,
                                    String querry,
                                    String type,
                                    String filter) {

        ApiFacade apiService = ApiServiceProvider.Companion.createService(context);
        // The map always holds query and contentType; type picks which parent id key carries
        // filter: city takes regionId, street takes cityId, building takes streetId, and any other
        // type sends no filter. For example type "street" with filter "42" yields query,
        // contentType=street and cityId=42.
        final HashMap<String, String> options = new HashMap<>();
        options.put("query", querry);
        options.put("contentType", type);
        if (type.equals("city")) {options.put("regionId", filter);}
        if (type.equals("street")) {options.put("cityId", filter);}
        if (type.equals("building")) {options.put("streetId", filter);}

        Disposable request = apiService
                .getQualavelRegion(ApiConfig.INSTANCE.getQualavelUrl(), options)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onRequestStarted(this, disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onQualavelReceived(this, result),
                        error -> onQualavelError(this, context, error));

        // Kept so that setView(null) can dispose it.
        disposables.add(request);
    }

    private static void onRequestStarted(QualavelPresenter presenter, Disposable disposable) {

        QualavelView view = presenter.view;
        if (view != null) {view.showProgress();}
    }

    private static void onQualavelReceived(QualavelPresenter presenter, QualavelRegionResponse result) {

        presenter.view.showQualavelResults(result.getResult());
        presenter.view.hideProgress();

    }

    /**
     * Progress is hidden on every error. HttpException errors get no further handling here; all others go to
     * ErrorHandler.
     */
    private static void onQualavelError(QualavelPresenter presenter, Context context, Throwable error) {

        presenter.view.hideProgress();

        if (!(error instanceof HttpException)) {
            // third argument left at its default (mask 4)
            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
        }
    }
}
