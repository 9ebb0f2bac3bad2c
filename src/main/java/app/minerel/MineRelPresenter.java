/*
 * Screen presenter that loads accounts, banks and a combined accounts-and-banks result, and
 * submits a transfer, each through a service built by ApiServiceProvider. Every request runs on
 * the IO scheduler and delivers to a handler on the Android main thread, and its subscription goes
 * into one CompositeDisposable. The accounts handler chains into the accounts-and-banks request,
 * so that request runs only after accounts succeed. Handlers read the view field at delivery time
 * and skip view calls when it is null. Errors go to ErrorHandler with the caller's context.
 */
package app.minerel;

import android.content.Context;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import com.beltetro.android.api.pojo.requests.MineRelAccountAndBanksRequest;
import com.beltetro.android.api.pojo.response.MineRelAccountAndBanksResponse;
import com.beltetro.android.api.pojo.response.DraraLioResponse;
import com.beltetro.android.api.pojo.response.VelriZaResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MineRelPresenter<V extends MineRelView> {

    /**
     * Strong reference, null until attachView and again after detachView.
     */
    private V view;
    /**
     * Holds every live request; detachView clears it. clear() disposes the held subscriptions but
     * leaves the container usable, so loads can run again after a later attachView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Reached only from onAccountsLoaded, so this request starts only after the accounts request
     * succeeds. If accounts fail, it never starts. Each call builds a fresh service.
     */
    private final void loadAccountsAndBanks(final Context context) {
        MineRelPresenter mineRelPresenter = this;
        // The network call runs on the IO scheduler, and both callbacks run on the main thread,
        // where the view is touched.
        Disposable disposable = ApiServiceProvider.INSTANCE
                .createService(context)
                .getMineRelAccountAndBanks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAccountsAndBanksLoaded(mineRelPresenter, response), error -> onAccountsAndBanksError(context, error));

        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .\u2026 context) }\n            )");
        // Registering the subscription lets detachView cancel it, so this handler cannot run after
        // the screen is gone.
        disposables.add(disposable);
    }

    /**
     * The presenter is passed explicitly. The view is read at delivery time, so with no view
     * attached the response is dropped. A null response throws before the view is called.
     */
    private static final void onAccountsAndBanksLoaded(MineRelPresenter this$0, MineRelAccountAndBanksResponse response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        MineRelView mineRelView = this$0.view;
        if (mineRelView != null) {
            Intrinsics.checkNotNullExpressionValue(response, "result");
            mineRelView.showAccountsAndBanks(response);
        }
    }

    /**
     * The error is shown through ErrorHandler with the captured context, whether or not a view is
     * attached.
     */
    private static final void onAccountsAndBanksError(Context $context, Throwable error) {
        Intrinsics.checkNotNullParameter($context, "$context");
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, $context, null, 4, null);
    }

    /**
     * Shows the accounts if a view is attached, then starts loadAccountsAndBanks either way. This
     * is the only place that request is triggered.
     */
    private static final void onAccountsLoaded(MineRelPresenter this$0, Context $context, DraraLioResponse response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($context, "$context");
        MineRelView mineRelView = this$0.view;
        if (mineRelView != null) {
            mineRelView.showAccounts(response.getAccounts());
        }
        this$0.loadAccountsAndBanks($context);
    }

    private static final void onAccountsError(Context $context, Throwable error) {
        Intrinsics.checkNotNullParameter($context, "$context");
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, $context, null, 4, null);
    }

    private static final void onBanksLoaded(MineRelPresenter this$0, VelriZaResponse response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MineRelView mineRelView = this$0.view;
        if (mineRelView != null) {
            Intrinsics.checkNotNullExpressionValue(response, "result");
            mineRelView.showBanks(response);
        }
    }

    private static final void onBanksError(Context $context, Throwable error) {
        Intrinsics.checkNotNullParameter($context, "$context");
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, $context, null, 4, null);
    }

    /**
     * Re-reads the view before each call. Progress is hidden first, then success is shown.
     */
    private static final void onTransferSucceeded(MineRelPresenter this$0, SuccesfulResponse result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        MineRelView mineRelView = this$0.view;
        if (mineRelView != null) {
            mineRelView.hideProgress();
        }
        MineRelView mineRelView2 = this$0.view;
        if (mineRelView2 != null) {
            mineRelView2.showTransferSuccess();
        }
    }

    /**
     * Hides progress when a view is attached and then shows the error through ErrorHandler either
     * way. Progress therefore ends on both outcomes of transferFunds.
     */
    private static final void onTransferError(MineRelPresenter this$0, Context $context, Throwable error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($context, "$context");
        MineRelView mineRelView = this$0.view;
        if (mineRelView != null) {
            mineRelView.hideProgress();
        }
        Intrinsics.checkNotNullExpressionValue(error, "error");
        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, $context, null, 4, null);
    }

    /**
     * Rejects null. Replaces any earlier view, and requests already in flight will deliver to this
     * one.
     */
    public final void attachView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    /** Cancels the requests still running and drops the view, as the screen goes. */
    public final void detachView() {
        // Requests are disposed before the view is dropped, so no queued handler finds a
        // half-torn-down state.
        disposables.clear();
        view = null;
    }

    /**
     * Asks for accounts with the argument "out". On success they are shown and
     * loadAccountsAndBanks follows; on failure the error is shown and the chain stops.
     */
    public final void loadAccounts(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MineRelPresenter mineRelPresenter = this;
        Disposable disposable = ApiServiceProvider.INSTANCE
                .createService(context)
                .getDraraLio("out")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAccountsLoaded(mineRelPresenter, context, response), error -> onAccountsError(context, error));

        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .\u2026 context) }\n            )");
        disposables.add(disposable);
    }

    /**
     * Independent of the accounts chain. It can run alongside it and delivers to showBanks.
     */
    public final void loadBanks(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MineRelPresenter mineRelPresenter = this;
        Disposable disposable = ApiServiceProvider.INSTANCE
                .createService(context)
                .getVelriZa()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onBanksLoaded(mineRelPresenter, response), error -> onBanksError(context, error));

        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .\u2026 context) }\n            )");
        disposables.add(disposable);
    }

    /**
     * Nothing in this presenter shows progress; both outcomes of this request call hideProgress on
     * the attached view.
     */
    public final void transferFunds(final Context context, MineRelAccountAndBanksRequest mineRelAccountAndBanksRequest) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mineRelAccountAndBanksRequest, "mineRelAccountAndBanksRequest");

        MineRelPresenter mineRelPresenter = this;
        Disposable disposable = ApiServiceProvider.INSTANCE
                .createService(context)
                .submitMineRelAccountAndBanks(mineRelAccountAndBanksRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTransferSucceeded(mineRelPresenter, response), error -> onTransferError(mineRelPresenter, context, error));

        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .\u2026          }\n            )");
        disposables.add(disposable);
    }
}
