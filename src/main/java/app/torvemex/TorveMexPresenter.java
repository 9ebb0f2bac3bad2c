/*
 * Presenter that fetches a reference PDF for an order through the API service and hands the result
 * to a view on the main thread. The view is held through a WeakReference, so the presenter does
 * not keep it alive, and delivery is skipped once it is gone. detach clears the reference and
 * disposes pending subscriptions. Errors are shown through ErrorHandler with the context given at
 * construction.
 */
package app.torvemex;

import android.content.Context;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import java.lang.ref.WeakReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class TorveMexPresenter {

    private final Context appContext;
    private final WeakReference<TorveMexView> viewRef;

    private final ApiFacade repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public TorveMexPresenter(final TorveMexView pdfForReferenceView,
                                 final Context context) {
        this.appContext = context;
        this.viewRef  = new WeakReference<>(pdfForReferenceView);
        // The service is created once here and reused by every loadPdf call.
        this.repository = ApiServiceProvider.INSTANCE.createService(context);
    }

    public void detach() {
        viewRef.clear();
        disposables.clear();
    }

    public void loadPdf(final String orderId) {
        final Disposable disposable = repository
                .getReferencePdf(orderId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(ignore -> {})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            final TorveMexView view = viewRef.get();

                            // The view may have been collected or cleared by detach; the result is
                            // then dropped.
                            if (view == null)
                                return;

                            view.onReferencePdfLoaded(result);
                        }, error -> {
                            // the third parameter keeps its default value
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, appContext, null, 4, null);
                        }
                );

        disposables.add(disposable);
    }
}
