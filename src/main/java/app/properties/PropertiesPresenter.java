/*
 * Fetches property details for a link on an IO thread and hands the first returned value to the
 * attached view on the main thread. A view is attached with attachView, then loadProperty starts a
 * request whose subscription is kept in the shared CompositeDisposable. detachView clears that
 * container, cancelling pending requests, and drops the view, so later callbacks skip their view
 * calls.
 */
package app.properties;

import android.content.Context;

import com.beltetro.android.api.pojo.response.PropertiesResponse;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PropertiesPresenter<V extends PropertiesView> {

    private V view;

    /**
     * Holds every request subscription so that detachView can cancel them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        this.view = view;
    }

    public final void detachView() {
        disposables.clear();
        view = null;
    }

    /**
     * doOnSubscribe sits below subscribeOn, so onRequestStart runs on the thread that calls this
     * method, before the request starts.
     */
    public final void loadProperty(final Context context, String link) {
        Disposable disposable = ApiServiceProvider.instance
                .createService(context)
                .getPropertyDetails(link)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onRequestStart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPropertiesLoaded, error -> onPropertiesError(error, context));
        disposables.add(disposable);
    }

    private void onRequestStart(Disposable dis) {
        if (view != null) {
            view.showProgress();
        }
    }

    private void onPropertiesLoaded(PropertiesResponse result) {
        if (view != null) {
            view.hideProgress();
        }
        if (view != null) {
            // Only the first entry of the returned properties list reaches the view.
            view.showProperty(result.getProperties().get(0).getValue());
        }
    }

    private void onPropertiesError(Throwable error, Context context) {
        if (view != null) {
            view.hideProgress();
        }
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

}
