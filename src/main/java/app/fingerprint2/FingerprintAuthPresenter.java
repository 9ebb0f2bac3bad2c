/*
 * Refreshes the auth token using the stored refresh token and this device's info, then reports the
 * outcome to an attached FingerprintView. refreshAuthToken sends the request on the IO scheduler
 * and handles the reply on the main thread. On success it saves the new auth and calls
 * onAuthCompleted. HTTP 410 routes to onLogout with no error shown. Any other failure goes to
 * ErrorHandler with a callback that calls onErrorAcknowledged. When no view is set, those calls
 * are skipped.
 */
package app.fingerprint2;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.DeviceInfo;
import com.beltetro.android.api.pojo.requests.RefreshTokenRequest;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;

import app.util.AppUtils;
import app.util.ErrorHandler;
import app.util.SessionStore;

import kotlin.jvm.functions.Function0;

import retrofit2.HttpException;

import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class FingerprintAuthPresenter<V extends FingerprintView> {

    private V view;
    /**
     * Holds each subscription that refreshAuthToken creates.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public FingerprintAuthPresenter() {

    }

    public final void setView(V view) {
        this.view = view;
    }

    public final V getView() {
        return view;
    }


    public final void refreshAuthToken(final Context context) {
        // A new service is created on each call from the given context.
        ApiFacade repository = ApiServiceProvider.instance.createService(context);

        DeviceInfo deviceInfo = AppUtils.buildDeviceInfoWithSdk(context);
        RefreshTokenRequest request = new RefreshTokenRequest(
                SessionStore.instance.getRefreshToken(), deviceInfo
        );

        Disposable subscription = repository.refreshToken(request)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            AppUtils.saveAuth(context, result.getAuth());

                            // The view may be unset by the time the reply reaches the main thread,
                            // so every view call is null-checked.
                            if (view != null)
                                view.onAuthCompleted();
                        },
                        error -> {
                            Function0<Unit> callback;
                            ErrorHandler handler = ErrorHandler.INSTANCE;
                            if (error instanceof HttpException) {
                                // HTTP 410 ends the session: the view logs out and the method
                                // returns before ErrorHandler is reached.
                                if (((HttpException) error).code() == 410) {
                                    if (view != null)
                                        view.onLogout(context);

                                    return;
                                } else {
                                    // Both actions only forward to onErrorAcknowledged; the
                                    // branches differ in class, not in what they do.
                                    callback = new ExpiredSessionAction();
                                }
                            } else {
                                callback = new ErrorRetryAction();
                            }
                            handler.showError(error, context, callback);
                        }
                );
        disposables.add(subscription);
    }

    /**
     * ErrorHandler takes a Kotlin Function0, so invoke returns Unit.INSTANCE. The view is read
     * through getView() when invoke runs, not when the action is created.
     */
    private class ExpiredSessionAction implements Function0<Unit> {
        @Override
        public Unit invoke() {
            runOnView();
            return Unit.INSTANCE;
        }

        public void runOnView() {
            if (getView() != null)
                getView().onErrorAcknowledged();
        }
    }

    private class ErrorRetryAction implements Function0<Unit> {
        @Override
        public Unit invoke() {
            runOnView();
            return Unit.INSTANCE;
        }

        public void runOnView() {
            if (getView() != null)
                getView().onErrorAcknowledged();
        }
    }
}
