/*
 * Presenter for the bank settings screen: it loads banks and saves the user's choices through the
 * API service, then reports to an attached BankView. Each request runs on the io scheduler and
 * delivers its result on the main thread. Its Disposable is added to one CompositeDisposable, so
 * detachView cancels all requests still in flight. Success handlers update the view only when one
 * is attached. Error handlers never use the view and report through ErrorHandler with the context
 * captured when the request began.
 */
package bank.settings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.requests.MineRelAccountAndBanksRequest;
import com.beltetro.android.api.pojo.requests.PutMineRelBanksRequest;
import com.beltetro.android.api.pojo.response.VelriZaResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BankPresenter<V extends BankView> {

    /**
     * Cleared, not disposed, in detachView, so after a new attachView the presenter can start and
     * track requests again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null before attachView and after detachView; every success handler checks it before calling
     * the view.
     */
    private V view;

    /**
     * Hands the response's bank list and default icon URL to the view unchanged.
     */
    private static final void onBanksLoaded(BankPresenter presenter, VelriZaResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        BankView view = presenter.view;
        if (view != null) {
            view.showBanks(response.getBanks(), response.getBankDefaultIconUrl());
        }

    }

    /**
     * Needs no view: the error and the context captured by loadBanks go straight to the shared
     * ErrorHandler.
     */
    private static final void showBanksError(Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "$context");
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
    }

    /**
     * saveMineRelAccount and saveBanks both end in showSuccess, so the view cannot tell which of
     * them finished.
     */
    private static final void onMineRelSaved(BankPresenter presenter, SuccesfulResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        BankView view = presenter.view;
        if (view != null) {
            view.showSuccess();
        }
    }

    /**
     * Same reporting as showBanksError, for a failed saveMineRelAccount request.
     */
    private static final void showMineRelError(Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "$context");
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
    }

    /**
     * Reached only from saveBanks; like onMineRelSaved it signals nothing but showSuccess.
     */
    private static final void onBanksSaved(BankPresenter presenter, SuccesfulResponse response) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        BankView view = presenter.view;
        if (view != null) {
            view.showSuccess();
        }
    }

    /**
     * Same reporting as showBanksError, for a failed saveBanks request.
     */
    private static final void showBanksSaveError(Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "$context");
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(errorHandler, error, context, null, 4, null);
    }

    /**
     * Replaces any earlier view; only one view is held at a time.
     */
    public final void attachView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    /**
     * Called when the screen is destroyed: drops pending requests and the stored view.
     */
    public final void detachView() {
        // clear disposes every tracked subscription, so none of the handlers above run for
        // requests started before this call.
        disposables.clear();
        this.view = null;
    }

    public final void loadBanks(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        BankPresenter presenter = this;
        // A new service is created from the context on each call; subscribeOn moves the request to
        // the io scheduler and observeOn brings both callbacks back to the main thread for UI
        // work.
        Disposable disposable = ApiServiceProvider.INSTANCE.createService(context)
                .getVelriZa().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onBanksLoaded(presenter, response);
                }, error -> {
                    showBanksError(context, error);
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.getBanks()\n  …          }\n            )");
        // Tracked so detachView can cancel this request.
        this.disposables.add(disposable);
    }

    public final void saveMineRelAccount(Context context, MineRelAccountAndBanksRequest mineRelAccountAndBanksRequest) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mineRelAccountAndBanksRequest, "mineRelAccountAndBanksRequest");
        BankPresenter presenter = this;
        // Posts the account-and-banks request; on success the view only learns that some save
        // finished.
        Disposable disposable = ApiServiceProvider.INSTANCE.createService(context)
                .submitMineRelAccountAndBanks(mineRelAccountAndBanksRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onMineRelSaved(presenter, response);
                }, error -> showMineRelError(context, error));

        Intrinsics.checkNotNullExpressionValue(disposable, "repository.postMineRelAcc…      }\n                )");
        this.disposables.add(disposable);
    }

    /**
     * Same flow as saveMineRelAccount, with the same success callback and error handling.
     */
    public final void saveBanks(final Context context, PutMineRelBanksRequest requestBody) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        BankPresenter presenter = this;
        // Sends the request body through putMineRelBanks, with the same scheduling and tracking as
        // the other two requests.
        Disposable disposable = ApiServiceProvider.INSTANCE.createService(context).putMineRelBanks(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onBanksSaved(presenter, response);
                }, (error) -> {
                    showBanksSaveError(context, error);
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.putMineRelBank\u2026          }\n            )");
        this.disposables.add(disposable);
    }
}
