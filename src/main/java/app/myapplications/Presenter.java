/*
 * Fetches the client's credit applications through the API service and hands them to the attached
 * view. Loading is shown when the subscription starts. It is hidden on either outcome, and then
 * the list or the error is shown. Every subscription goes into one composite that detachView
 * clears.
 */
package app.myapplications;

import android.content.Context;

import com.beltetro.android.api.pojo.response.ApplicationsResponse;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the client's credit applications (GET credit/applications) for MyApplicationsActivity.
 * The view stays null until attachView; results that arrive before it are dropped.
 */
public class Presenter<V extends ApplicationsView> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private V view;

    public final void attachView(V view) {
        this.view = view;
    }

    public final void loadApplications(final Context context) {
        Disposable disposable = ApiServiceProvider.instance.createService(context)
                .getApplications()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(it -> {
                    if (view != null) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onApplicationsLoaded(response),
                        error -> {
                            if (view != null) view.hideLoading();
                            // Passes the error and context, and the null and 4 arguments leave the
                            // remaining showError parameter at its default.
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                        });
        disposables.add(disposable);
    }

    private void onApplicationsLoaded(ApplicationsResponse response) throws Exception {
        if (view != null) view.hideLoading();
        // The view is read again after hideLoading, so if it became null in between, the list is
        // skipped.
        if (view != null) view.showApplications(response.getApplications());
    }

    public final void detachView() {
        view = null;
        // clear, unlike dispose, leaves the composite usable, so loadApplications still works
        // after a later attachView.
        disposables.clear();
    }
}
