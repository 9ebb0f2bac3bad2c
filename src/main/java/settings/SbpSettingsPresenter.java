/*
 * Drives the SBP settings screen through four server calls. Each call runs on the io scheduler,
 * delivers its result on the main thread, and is kept in one CompositeDisposable. Each call shows
 * progress when subscribed. The switch calls then show the state as on or off, the consent call
 * hides progress and hands its response to the view, and any failure hides progress and reports
 * the error. release clears the subscriptions so their callbacks no longer run, and every callback
 * checks the view for null.
 */
package settings;

import android.content.Context;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of SbpSettingsActivity. Reads whether incoming SBP transfers are on
 * (A:getSbpAgreement), turns them on (A:activateSbpAgreement) or off (A:deleteSbpAgreement), and
 * opens the me-to-me settings after reading the pull agreement (A:getMineRelAgreement).
 */
public class SbpSettingsPresenter {

    /**
     * Used both to build the API service for each call and to report errors, so it must stay
     * usable for as long as calls are in flight.
     */
    private final Context context;
    private SbpSettingsView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SbpSettingsPresenter(Context context, SbpSettingsView view) {
        this.context = context;
        this.view = view;
    }

    public final void loadSettings() {
        disposables.add(ApiServiceProvider.INSTANCE.createService(context).getSbpAgreementLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showProgress())
                .subscribe(response -> showState(response.getAgreement()), this::onError));
    }

    public final void enableSbp() {
        disposables.add(ApiServiceProvider.INSTANCE.createService(context).getSbpAgreementStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showProgress())
                .subscribe(response -> showState(true), this::onError));
    }

    public final void disableSbp() {
        disposables.add(ApiServiceProvider.INSTANCE.createService(context).executeAction()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showProgress())
                .subscribe(response -> showState(false), this::onError));
    }

    /**
     * Reads the me-to-me pull agreement and opens the next settings screen. No agreement yet is
     * one without banks, which opens the account choice.
     */
    public final void requestConsent() {
        disposables.add(ApiServiceProvider.INSTANCE.createService(context).getMineRelAccountAndBanks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showProgress())
                .subscribe(response -> {
                    if (view != null) {
                        view.hideProgress();
                        view.openNextScreen(response);
                    }
                }, this::onError));
    }

    /**
     * After this, any callback still pending is disposed, and the null view stops later direct
     * calls from reaching the screen.
     */
    public final void release() {
        disposables.clear();
        view = null;
    }

    private void showProgress() {
        if (view != null) {
            view.showProgress();
        }
    }

    private void showState(boolean enabled) {
        if (view == null) {
            return;
        }
        if (enabled) {
            view.showEnabled();
        } else {
            view.showDisabled();
        }
    }

    private void onError(Throwable error) {
        if (view != null) {
            view.hideProgress();
        }
        // Runs even when the view is gone, because it needs only the context.
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }
}
