/*
 * Runs the network side of the SMS verification step for an attached VerificationView.
 * requestConfirmationId and confirmSms each send a request on the io scheduler, deliver the result
 * on the main thread, and turn it into view calls for loading, errors and success. Every
 * subscription goes into one CompositeDisposable, and the resend countdown reports its ticks to
 * the view; detachView cancels both. setRepository must be called before either request, because
 * getRepository throws otherwise.
 */
package ui.verification;

import app.presenter.ResendCountdown;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.ConfirmationIDRequest;
import com.beltetro.android.api.pojo.requests.ConfirmationSmsRequest;
import com.beltetro.android.api.pojo.response.ConfirmationIDResponse;
import com.beltetro.android.api.pojo.response.ConfirmationSmsResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import app.presenter.BasePresenter;

import app.api.ApiFacade;
import app.util.AppUtils;
import app.util.ErrorHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class VerificationPresenter<T> extends BasePresenter<VerificationView> {

    /**
     * Holds every in-flight request so detachView can cancel them together; clear leaves it usable
     * for later requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ApiFacade repository;

    public final void requestConfirmationId(String contractNumber, Context context) {
        Intrinsics.checkNotNullParameter(contractNumber, "contractNumber");
        Intrinsics.checkNotNullParameter(context, "context");
        ConfirmationIDRequest request = new ConfirmationIDRequest();
        // The contract number is the only field set on the request.
        request.setContractNumber(contractNumber);

        // hideLoadingOnRequest runs on subscribe and shows the loading indicator if a view is
        // attached; the success and error handlers run on the main thread.
        Disposable disposable = getRepository().confirmId(request)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(subscription -> VerificationPresenter.hideLoadingOnRequest(this, subscription))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> VerificationPresenter.onIdSuccess(this, response),
                        error -> VerificationPresenter.onIdError(this, context, error));

        // The string is only the label used in the null-check message.
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.getConfirmati\u2026          }\n            )");
        disposables.add(disposable);
    }

    private static final void showLoadingOnRequest(VerificationPresenter presenter, Disposable it) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        VerificationView view = (VerificationView) presenter.getView();
        Intrinsics.checkNotNull(view);
        view.showLoading();
    }

    /**
     * Passes the new id to the view, which keeps it for the next submit, then hides loading; a
     * detached view makes checkNotNull throw.
     */
    private static final void onIdSuccess(VerificationPresenter presenter, ConfirmationIDResponse result) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        VerificationView view = (VerificationView) presenter.getView();
        Intrinsics.checkNotNull(view);
        view.onConfirmationIdReceived(result.getConfirmationId());
        view = (VerificationView) presenter.getView();
        Intrinsics.checkNotNull(view);
        view.hideLoading();
    }

    /**
     * Hides loading first; an HTTP error is parsed into a message shown on the code field, while
     * any other error goes to ErrorHandler's general display.
     */
    private static final void onIdError(VerificationPresenter presenter, Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        VerificationView view = (VerificationView) presenter.getView();
        Intrinsics.checkNotNull(view);
        view.hideLoading();
        if (error instanceof HttpException) {
            view = (VerificationView) presenter.getView();
            if (view != null) {
                view.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
            }
        } else {
            ErrorHandler handler = ErrorHandler.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(error, "error");
            ErrorHandler.showError$default(handler, error, context, null, 4, null);
        }
    }

    /**
     * Tolerates a missing view, unlike showLoadingOnRequest, which throws when none is attached.
     */
    private static final void hideLoadingOnRequest(VerificationPresenter presenter, Disposable it) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        VerificationView view = (VerificationView) presenter.getView();
        if (view != null) {
            view.showLoading();
        }
    }

    public final void confirmSms(String code, Context context, String confirmationId) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(confirmationId, "confirmationId");
        ConfirmationSmsRequest request = new ConfirmationSmsRequest();
        request.setCode(code);
        request.setConfirmationId(confirmationId);
        // Device info must be set before the next line, which writes the SDK data into that same
        // object.
        request.setDeviceInfo(AppUtils.buildDeviceInfo(context));

        request.getDeviceInfo().setMobileSdkData(AppUtils.collectDeviceInfo(context));

        // Same scheduling as requestConfirmationId, but loading is shown through
        // showLoadingOnRequest.
        Disposable disposable = getRepository().sendConfirmationSms(request)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(subscription -> VerificationPresenter.showLoadingOnRequest(this, subscription))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> VerificationPresenter.onSmsSuccess(this, result),
                        error -> VerificationPresenter.onSmsError(this, context, error));

        Intrinsics.checkNotNullExpressionValue(disposable, "repository.confirmSmsCod\u2026          }\n            )");
        disposables.add(disposable);
    }

    /**
     * Order matters: loading is hidden, the response is handed over so the auth is stored, and
     * onConfirmed runs last because the fragment detaches the presenter there.
     */
    private static final void onSmsSuccess(VerificationPresenter presenter, ConfirmationSmsResponse result) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        VerificationView view = (VerificationView) presenter.getView();
        Intrinsics.checkNotNull(view);
        view.hideLoading();
        view = (VerificationView) presenter.getView();
        Intrinsics.checkNotNull(view);
        ConfirmationSmsResponse smsResponse = result;
        Intrinsics.checkNotNullExpressionValue(smsResponse, "result");
        view.onSmsConfirmed(smsResponse);
        view = (VerificationView) presenter.getView();
        Intrinsics.checkNotNull(view);
        view.onConfirmed();
    }

    /**
     * Same handling as onIdError: loading is hidden, HTTP errors go to the code field and others
     * go to ErrorHandler.
     */
    private static final void onSmsError(VerificationPresenter presenter, Context context, Throwable error) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        VerificationView view = (VerificationView) presenter.getView();
        Intrinsics.checkNotNull(view);
        view.hideLoading();
        if (error instanceof HttpException) {
            view = (VerificationView) presenter.getView();
            if (view != null) {
                view.showError(ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context));
            }
        } else {
            ErrorHandler handler = ErrorHandler.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(error, "error");
            ErrorHandler.showError$default(handler, error, context, null, 4, null);
        }
    }

    /**
     * Throws an uninitialized-property exception when setRepository has not run; the return null
     * is never reached.
     */
    public final ApiFacade getRepository() {
        ApiFacade repository = this.repository;
        if (repository != null) {
            return repository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("repository");
        return null;
    }

    public final void setRepository(ApiFacade repository) {
        Intrinsics.checkNotNullParameter(repository, "<set-?>");
        this.repository = repository;
    }

    /**
     * The wait before a new code may be requested: the view shows the time left, then the resend
     * controls.
     */
    private final ResendCountdown countdown = new ResendCountdown(new ResendCountdown.Listener() {
        @Override
        public void onTick(long millisLeft) {
            // Ticks and the finish call are dropped while no view is attached.
            VerificationView view = getView();
            if (view != null) {
                view.updateTimer(millisLeft);
            }
        }

        @Override
        public void onFinish() {
            VerificationView view = getView();
            if (view != null) {
                view.onTimerFinished();
            }
        }
    });

    /** Starts (or restarts) the resend countdown. */
    public final void startTimer() {
        countdown.start();
    }

    /** Stops the countdown and pending requests along with the view. */
    @Override
    public void detachView() {
        // Cancels the countdown and disposes pending requests before the base class releases the
        // view.
        countdown.cancel();
        disposables.clear();
        super.detachView();
    }
}
