package app.sbp;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.SbpTransactionConfirmRequest;
import com.beltetro.android.api.pojo.response.SbpTransactionConfirmResponse;

import hh.k_2;

import java.lang.ref.WeakReference;

import jj.h_2;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import xf.b_2;
import xf.c_2;

/**
 * Holds the view only weakly, so it does not keep the view alive. Each callback re-reads the
 * reference and does nothing once the view is gone.
 */
public final class SbpApprovePresenter {
    private final Context context;
    private final b_2 disposables;
    private final ApiFacade repository;
    private final WeakReference<SbpApproveView> viewRef;

    /**
     * The service is created once here and reused by every confirm call.
     */
    public SbpApprovePresenter(SbpApproveView sbpApproveView, Context context) {
        k_2.f(sbpApproveView, "sbpApproveView");
        k_2.f(context, "context");
        this.context = context;
        this.viewRef = new WeakReference<>(sbpApproveView);
        this.repository = ApiServiceProvider.instance.createService(context);
        this.disposables = new b_2();
    }

    private static final void onConfirmSubscribe(SbpApprovePresenter sbpApprovePresenter, c_2 disposable) {
        k_2.f(sbpApprovePresenter, "this$0");
        SbpApproveView sbpApproveView = sbpApprovePresenter.viewRef.get();
        if (sbpApproveView == null) {
            return;
        }
        sbpApproveView.showProgress();
    }

    private static final void onConfirmSuccess(SbpApprovePresenter sbpApprovePresenter, SbpTransactionConfirmResponse sbpTransactionConfirmResponse) {
        k_2.f(sbpApprovePresenter, "this$0");
        SbpApproveView sbpApproveView = sbpApprovePresenter.viewRef.get();
        if (sbpApproveView == null) {
            return;
        }
        k_2.e(sbpTransactionConfirmResponse, "result");
        sbpApproveView.showConfirmResult(sbpTransactionConfirmResponse);
    }

    /**
     * Progress is hidden first. h_2 errors become a message on the view, if still attached; any
     * other error goes to ErrorHandler with the stored context.
     */
    private static final void onConfirmError(SbpApprovePresenter sbpApprovePresenter, Throwable th) {
        k_2.f(sbpApprovePresenter, "this$0");
        SbpApproveView sbpApproveView = sbpApprovePresenter.viewRef.get();
        if (sbpApproveView != null) {
            sbpApproveView.hideProgress();
        }
        if (th instanceof h_2) {
            SbpApproveView sbpApproveView2 = sbpApprovePresenter.viewRef.get();
            if (sbpApproveView2 == null) {
                return;
            }
            sbpApproveView2.showErrorMessage(ErrorHandler.INSTANCE.parseErrorMessage((h_2) th, sbpApprovePresenter.context));
            return;
        }
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        k_2.e(th, "error");
        ErrorHandler.showError$default(errorHandler, th, sbpApprovePresenter.context, null, 4, null);
    }

    /**
     * Completion also hides progress, so progress ends on both the success and the error path.
     */
    private static final void onConfirmComplete(SbpApprovePresenter sbpApprovePresenter) {
        k_2.f(sbpApprovePresenter, "this$0");
        SbpApproveView sbpApproveView = sbpApprovePresenter.viewRef.get();
        if (sbpApproveView == null) {
            return;
        }
        sbpApproveView.hideProgress();
    }

    /**
     * The view reference is cleared, so any callback still arriving finds no view and does
     * nothing.
     */
    public final void detach() {
        this.viewRef.clear();
        this.disposables.e();
    }

    public final void confirm(SbpTransactionConfirmRequest sbpTransactionConfirmRequest) {
        k_2.f(sbpTransactionConfirmRequest, "sbpTransactionConfirmRequest");
        c_2 disposable = this.repository.confirmSbpTransaction(sbpTransactionConfirmRequest).O(qg.a_2.c()).z(wf.a_2.a())
                .k(subscription -> onConfirmSubscribe(this, subscription))
                .L(response -> onConfirmSuccess(this, response), th -> onConfirmError(this, th), () -> onConfirmComplete(this));
        k_2.e(disposable, "repository\n            .\u2026eLoader() }\n            )");
        this.disposables.a(disposable);
    }
}
