/*
 * Loads a contract's details for an about-credit screen and sends event log requests, both through
 * an API service built from the given context. Requests run on the IO scheduler and deliver
 * results on the Android main thread. Their subscriptions go into one CompositeDisposable that
 * onDestroy clears. The screen is held only through a weak reference that every callback re-reads,
 * so a result that arrives after the screen is collected is dropped. Errors still go to
 * ErrorHandler with the stored context.
 */
package app.credits.detail;

import android.content.Context;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import com.beltetro.android.api.pojo.requests.DossierNumberLoggingData;
import com.beltetro.android.api.pojo.requests.LoggingRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

    public final class AboutCreditPresenter {
    /**
     * Weak so the presenter does not keep the screen alive; a null get() means the screen was
     * collected or onDestroy ran.
     */
    private final WeakReference<AboutCreditView> view;
    private final ApiFacade repository;
    private final CompositeDisposable disposables;
   private final Context context;

    public AboutCreditPresenter(final AboutCreditView aboutCreditView, Context context) {
        this.context=context;
        this.view = new WeakReference<>(aboutCreditView);

        this.repository = ApiServiceProvider.instance.createService(this.context);
        this.disposables = new CompositeDisposable();
    }

    /**
     * This clears the view reference and cancels pending requests, so no later callbacks reach
     * the view or ErrorHandler.
     */
    public final void onDestroy() {
        this.view.clear();
        this.disposables.clear();
    }

    public final void fetchContract(String legalContractNumber) {
        // Loading is shown when the request is subscribed and hidden in both the success and the
        // error branch, so either outcome hides it.
        Disposable disposable = this.repository.getContractDetail(legalContractNumber)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable1 -> {
                    AboutCreditView currentView = AboutCreditPresenter.this.view.get();
                    if(currentView!=null)currentView.showLoading();
                     return;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contractDetailResponse -> {
                    AboutCreditView currentView = AboutCreditPresenter.this.view.get();
                    if(currentView!=null) currentView.hideLoading();

                    currentView = AboutCreditPresenter.this.view.get();
                    // The response is split into contract data, PerFer data and messages and
                    // handed to the view in one call.
                    if(currentView!=null)currentView.showContract(contractDetailResponse.getContractData(),contractDetailResponse.getPerFerData(),contractDetailResponse.getMessages());

                    return;
                }, error -> {
                    AboutCreditView currentView = AboutCreditPresenter.this.view.get();
                    if(currentView!=null) currentView.hideLoading();

                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this.context, null, 4, null);

                    return;
                });
        this.disposables.add(disposable);
    }

    public final void logEvent(String dossierNumber, String event) {
        // Wraps the dossier number and event name in a LoggingRequest; a successful response is
        // ignored, and only failures reach the user through ErrorHandler.
        LoggingRequest request = new LoggingRequest();
        request.setEvent(event);
        DossierNumberLoggingData data = new DossierNumberLoggingData(dossierNumber);
        request.setData(data);
        Disposable disposable = this.repository.logEvent(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    return;
                }, (error) -> {
                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, this.context, null, 4, null);
                    return;
                });
        this.disposables.add(disposable);
    }
}
