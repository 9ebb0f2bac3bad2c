package dorterex;

import app.presenter.ResendCountdown;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.ConfirmationSmsRequest;

import app.api.ApiServiceProvider;
import app.util.AppUtils;
import app.util.ErrorHandler;

import retrofit2.HttpException;

import app.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the SMS confirmation step of login. The view comes from BasePresenter through
 * getView.
 */
public class ConfirmationSmsPresenter<T> extends BasePresenter<ConfirmationSmsView>{

    private final CompositeDisposable disposables = getDisposables();

    /**
     * Sends the entered code with the confirmation id and device info built from context. Neither
     * code nor confirmationId is checked for null or empty before sending.
     */
    public final void confirmSms(String code, Context context, String confirmationId ) {
        ConfirmationSmsRequest request = new ConfirmationSmsRequest();
        request.setCode(code);
        request.setConfirmationId(confirmationId);
        request.setDeviceInfo(AppUtils.buildDeviceInfo(context));

        Disposable disposable =
                ApiServiceProvider.instance.createService(context)
                        .resendConfirmationSms(request)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(o -> {
                            getView().showLoading();
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    // Loading is hidden before the result is shown, and onFinished
                                    // is called last, after the view already has the response.
                                    ConfirmationSmsView view = getView();
                                    view.hideLoading();
                                    view = getView();
                                    view.showConfirmationResult(result);
                                    view = getView();
                                    view.onFinished();
                                },
                                error -> {
                                    getView().hideLoading();
                                    // Errors of type HttpException get a message parsed from the error and
                                    // shown in the view. Any other error goes to the shared
                                    // ErrorHandler.
                                    if (error instanceof HttpException) {

                                        ConfirmationSmsView confirmationView = getView();
                                        if (confirmationView != null) {
                                            String message = ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, context);
                                            confirmationView.showError(message);
                                        }
                                    } else {
                                        // mask 4 leaves the third argument at its default
                                        ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                                    }
                                }
                        );
        // The subscription is kept in the base's disposables, which detachView clears.
        disposables.add(disposable);
    }

    /**
     * The wait before a new code may be requested: the view shows the time left, then the "new
     * code" controls.
     */
    private final ResendCountdown countdown = new ResendCountdown(new ResendCountdown.Listener() {
        @Override
        public void onTick(long millisLeft) {
            ConfirmationSmsView view = getView();
            if (view != null) {
                view.showTemporaryPasswordTimer(millisLeft);
            }
        }

        @Override
        public void onFinish() {
            ConfirmationSmsView view = getView();
            if (view != null) {
                view.showRequestNewCode();
            }
        }
    });

    /** Starts (or restarts) the resend countdown. */
    public final void startCountdown() {
        countdown.start();
    }

    /** Stops the resend countdown, as the confirmation is done. */
    public final void onTimerFinished() {
        countdown.cancel();
    }
}
