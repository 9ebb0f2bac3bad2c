package sbpagreement;

import android.content.Context;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of SbpAgreementActivity: the user accepts the SBP agreement shown on screen, which is
 * posted to the server (A:activateSbpAgreement, POST transfer-systems/SBP/agreement); then the
 * transfer screen opens.
 */
public class SbpAgreementPresenter<V extends SbpAgreementView> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public final void attach(V view) {
        this.view = view;
    }

    public final void onAgree(final Context context) {
        disposables.add(ApiServiceProvider.INSTANCE.createService(context).getSbpAgreementStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view != null) {
                        view.proceedToNextScreen();
                    }
                }, error -> ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null)));
    }

    public final void detach() {
        disposables.clear();
        view = null;
    }
}
