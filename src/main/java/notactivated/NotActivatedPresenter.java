package notactivated;

import android.content.Context;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of NotActivatedActivity: asks the server for the QR link data again
 * (A:getSbpLinkData(qrId)). When it comes back the QR code is active and the payment screen opens;
 * errors (e.g. still not activated) are shown through ErrorHandler and the user may retry.
 */
public class NotActivatedPresenter {

    private final Context context;
    private NotActivatedView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NotActivatedPresenter(Context context, NotActivatedView view) {
        this.context = context;
        this.view = view;
    }

    public final void loadLinkData(String qrId) {
        disposables.add(ApiServiceProvider.INSTANCE.createService(context).getLinkData(qrId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> {
                    if (view != null) {
                        view.showLoader();
                    }
                })
                .subscribe(response -> {
                    if (view != null) {
                        view.hideLoader();
                        view.openC2BOperation(response);
                    }
                }, error -> {
                    if (view != null) {
                        view.hideLoader();
                    }
                    ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                }));
    }

    public final void detach() {
        disposables.clear();
        view = null;
    }
}
