/*
 * Loads the calling-code dictionary from the API and passes its rows to a CallingCodesView, with a
 * loading state shown while the request runs. The view is held weakly, so each callback re-reads
 * it and skips the view call once the view is collected or cleared by dispose. The request runs on
 * the io scheduler, results arrive on the Android main thread, and each subscription is kept in a
 * CompositeDisposable.
 */
package app.callingcode;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;

import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class CallingCodesPresenter {
    private final WeakReference<CallingCodesView> viewRef;
    private final ApiFacade repository;
    private final CompositeDisposable disposables;
    private final Context context;

    public CallingCodesPresenter(CallingCodesView callingCodeView, Context context) {
        this.context = context;
        this.viewRef = new WeakReference<>(callingCodeView);
        // The API service is built once per presenter from the given context.
        this.repository = ApiServiceProvider.INSTANCE.createService(context);
        this.disposables = new CompositeDisposable();
    }

    /**
     * Drops only the view reference, so later callbacks find null and skip their view calls.
     */
    public final void dispose() {
        viewRef.clear();
    }

    public final void loadCallingCodes() {
        final Disposable disposable = repository.getCallingCodes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(next -> {
                    CallingCodesView callingCodeView = viewRef.get();
                    if (callingCodeView != null) {
                        callingCodeView.showLoading();
                    }
                })
                .subscribe(
                        response -> {
                            CallingCodesView callingCodeView = viewRef.get();
                            if (callingCodeView != null) {
                                // Only the rows of the first dictionary in the response are shown.
                                callingCodeView.showCallingCodes(response.getDictionaries().get(0).getRows());
                            }
                            callingCodeView = viewRef.get();
                            if (callingCodeView != null) {
                                callingCodeView.hideLoading();
                            }
                        },
                        error -> {
                            // Mask 4 leaves the third parameter at its default
                            ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            // The error is shown through ErrorHandler with the stored context even
                            // when the view is gone, and only then is the loader hidden.
                            CallingCodesView callingCodeView = viewRef.get();
                            if (callingCodeView != null) {
                                callingCodeView.hideLoading();
                            }
                        });
        disposables.add(disposable);
    }
}
