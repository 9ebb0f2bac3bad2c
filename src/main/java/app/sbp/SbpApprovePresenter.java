/*
 * Confirms a transaction through the API and reports progress, the result or an error to a weakly
 * held view. confirm runs confirmSbpTransaction on the io scheduler and calls showProgress when it
 * subscribes. Then, on the main thread, it hands the response to showConfirmResult and hides
 * progress on completion, or sends failures to onConfirmError. Each callback fetches the view from
 * the WeakReference again and does nothing with it once it is gone. detach clears that reference
 * and disposes the container; after that, a later confirm subscription is disposed as soon as it
 * is added.
 */
package app.sbp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.requests.SbpTransactionConfirmRequest;
import com.beltetro.android.api.pojo.response.SbpTransactionConfirmResponse;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import retrofit2.HttpException;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class SbpApprovePresenter {
    /**
     * Held strongly, unlike the view. It is used to parse HTTP error text and to show other
     * errors.
     */
    private final Context context;
    private final CompositeDisposable disposables;
    private final ApiFacade repository;
    /**
     * A WeakReference does not keep the view reachable; detach clears it.
     */
    private final WeakReference<SbpApproveView> viewRef;

    public SbpApprovePresenter(SbpApproveView sbpApproveView, Context context) {
        Intrinsics.checkNotNullParameter(sbpApproveView, "sbpApproveView");
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.viewRef = new WeakReference<>(sbpApproveView);
        // Built once here and reused by every confirm call.
        this.repository = ApiServiceProvider.instance.createService(context);
        this.disposables = new CompositeDisposable();
    }

    /**
     * Runs from doOnSubscribe, before any response, so progress appears as soon as confirm
     * subscribes.
     */
    private static final void onConfirmSubscribe(SbpApprovePresenter sbpApprovePresenter, Disposable disposable) {
        Intrinsics.checkNotNullParameter(sbpApprovePresenter, "this$0");
        SbpApproveView sbpApproveView = sbpApprovePresenter.viewRef.get();
        if (sbpApproveView == null) {
            return;
        }
        sbpApproveView.showProgress();
    }

    /**
     * With the view gone, the response is dropped. Progress is not hidden here but in
     * onConfirmComplete.
     */
    private static final void onConfirmSuccess(SbpApprovePresenter sbpApprovePresenter, SbpTransactionConfirmResponse sbpTransactionConfirmResponse) {
        Intrinsics.checkNotNullParameter(sbpApprovePresenter, "this$0");
        SbpApproveView sbpApproveView = sbpApprovePresenter.viewRef.get();
        if (sbpApproveView == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(sbpTransactionConfirmResponse, "result");
        sbpApproveView.showConfirmResult(sbpTransactionConfirmResponse);
    }

    /**
     * Progress is hidden first. HttpException errors become a message on the view, if still attached; any
     * other error goes to ErrorHandler with the stored context.
     */
    private static final void onConfirmError(SbpApprovePresenter sbpApprovePresenter, Throwable th) {
        Intrinsics.checkNotNullParameter(sbpApprovePresenter, "this$0");
        SbpApproveView sbpApproveView = sbpApprovePresenter.viewRef.get();
        if (sbpApproveView != null) {
            sbpApproveView.hideProgress();
        }
        if (th instanceof HttpException) {
            SbpApproveView sbpApproveView2 = sbpApprovePresenter.viewRef.get();
            if (sbpApproveView2 == null) {
                return;
            }
            // parseErrorMessage turns the HttpException into text using the stored context.
            sbpApproveView2.showErrorMessage(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) th, sbpApprovePresenter.context));
            return;
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        ErrorHandler.showError$default(errorHandler, th, sbpApprovePresenter.context, null, 4, null);
    }

    /**
     * Runs after a successful response, so on the success path progress is hidden only here, right
     * after showConfirmResult.
     */
    private static final void onConfirmComplete(SbpApprovePresenter sbpApprovePresenter) {
        Intrinsics.checkNotNullParameter(sbpApprovePresenter, "this$0");
        SbpApproveView sbpApproveView = sbpApprovePresenter.viewRef.get();
        if (sbpApproveView == null) {
            return;
        }
        sbpApproveView.hideProgress();
    }

    /**
     * Clears the view reference and disposes the container. Unlike clear, dispose leaves the
     * container refusing new subscriptions, so this presenter cannot start requests afterwards.
     */
    public final void detach() {
        this.viewRef.clear();
        this.disposables.dispose();
    }

    /**
     * Each call starts an independent request and calls are not merged. Two quick calls therefore
     * show progress twice and produce two results.
     */
    public final void confirm(SbpTransactionConfirmRequest sbpTransactionConfirmRequest) {
        Intrinsics.checkNotNullParameter(sbpTransactionConfirmRequest, "sbpTransactionConfirmRequest");
        Disposable disposable = this.repository.confirmSbpTransaction(sbpTransactionConfirmRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> onConfirmSubscribe(this, subscription))
                .subscribe(response -> onConfirmSuccess(this, response), th -> onConfirmError(this, th), () -> onConfirmComplete(this));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository\n            .\u2026eLoader() }\n            )");
        this.disposables.add(disposable);
    }
}
