/*
 * Loads one application's details by UUID and pushes them to an attached view, with the request on
 * the IO scheduler and results on the main thread. Callers attach the view before loading and
 * detach it when the screen goes away. Detaching disposes pending requests and nulls the view, and
 * each callback checks for null, so it does nothing without a view.
 */
package application;

import android.content.Context;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ApplicationDetailPresenter<V extends ApplicationView> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attachView(V view) {
        this.view = view;
    }

    public final void detachView() {
        disposables.clear();
        this.view = null;
    }

    public final void loadApplication(Context context, String uuid) {
        // A fresh API service is created from the caller's context on every load; the same context
        // is used for error display.
        Disposable disposable = ApiServiceProvider.instance
                .createService(context)
                .getApplicationDetail(uuid)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable1 -> {
                    if(view!=null) view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if(view != null) view.hideLoading();
                            if(view != null) view.showApplication(response.getApplication());
                        },
                        throwable -> {
                            if(view!=null) view.hideLoading();
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, throwable, context, null, 4, null);

                        });
        disposables.add(disposable);
    }

}
