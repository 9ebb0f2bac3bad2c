/*
 * Runs two API requests on the io scheduler and delivers their results on the Android main thread
 * to the attached PropertyView. loadLink shows the value of the first returned property, and
 * loadProperties only signals onRefreshComplete, ignoring the body. Errors from either request go
 * to ErrorHandler with the caller's Context. attachView must precede a load for its result to
 * reach a view. detachView cancels pending subscriptions and drops the view, and any result
 * arriving while no view is attached is discarded.
 */
package app.pdf.loader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.response.PropertiesResponse;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import okhttp3.ResponseBody;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for property requests.
 */
public class PropertyPresenter<V extends PropertyView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    private V view;

    public final void attachView(V view) {
        this.view = view;
    }

    public final void detachView() {
        // clear cancels current subscriptions but leaves the container usable, so the presenter
        // can be attached and load again.
        disposables.clear();
        this.view = null;
    }

    public final void loadLink(Context context, String link) {
        // Get repository instance
        ApiFacade service = ApiServiceProvider.instance.createService(context);

        // Added to disposables so detachView can cancel the request if no response has arrived
        // yet.
        Disposable disposable = service.getPropertyDetails(link)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onLinkLoaded(this, response),
                        error -> onLinkError(context, error));

        disposables.add(disposable);
    }

    public final void loadProperties(Context context) {
        // Get repository instance
        ApiFacade service = ApiServiceProvider.instance.createService(context);

        Disposable disposable = service.fetchUnit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> onPropertiesLoaded(this, body),
                        error -> onPropertiesError(context, error));

        disposables.add(disposable);
    }

    private static final void onLinkLoaded(PropertyPresenter this$0, PropertiesResponse result) {
        PropertyView view = this$0.view;
        if (view != null) {
            // Reads only index 0 of the returned properties list.
            view.showPropertyValue(result.getProperties().get(0).getValue());
        }
    }

    private static final void onLinkError(Context context, Throwable error) {
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

    private static final void onPropertiesLoaded(PropertyPresenter this$0, ResponseBody result) {
        PropertyView view = this$0.view;
        if (view != null) {
            view.onRefreshComplete();
        }
    }

    private static final void onPropertiesError(Context context, Throwable error) {
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }
}
