/*
 * Exchanges the stored refresh token for a new auth over the network and reports the outcome to
 * the attached view. Call attachView before refreshToken if callbacks should reach a screen. After
 * detachView, pending calls are cleared and results find a null view. On success the new auth is
 * saved before the view is told. A 410 response means the session expired. Other errors go through
 * ErrorHandler with a callback that hides progress and shows the view's error.
 */
package app.auth;

import android.content.Context;

import app.api.ApiFacade;
import app.api.ApiServiceProvider;
import app.util.AppUtils;
import app.util.ErrorHandler;
import app.util.SessionStore;

import com.beltetro.android.api.pojo.requests.DeviceInfo;
import com.beltetro.android.api.pojo.requests.RefreshTokenRequest;
import com.beltetro.android.api.pojo.response.Auth;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.HttpException;

import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class TokenRefreshPresenter<V extends TokenRefreshView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    private V view;

    public final V getView() {
        return view;
    }

    public final void attachView(V view) {
        this.view = view;
    }

    /**
     * Called when the screen goes: drops pending requests and the stored view.
     */
    public final void detachView() {
        disposables.clear();
        this.view = null;
    }

    // Nothing to do when the refresh request is subscribed.
    private static final void onRequestStarted(Disposable disposable) {
    }

    /**
     * Builds the request from the saved refresh token and device info, runs the call on the io
     * scheduler and delivers results on the main thread. The subscription is kept in disposables
     * so that detachView can cancel it.
     */
    public final void refreshToken(Context context) {
        ApiFacade apiFacade = ApiServiceProvider.instance.createService(context);
        DeviceInfo info = AppUtils.buildDeviceInfoWithSdk(context);
        RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest(
                SessionStore.instance.getRefreshToken(), info);

        Disposable disposable = apiFacade.refreshToken(refreshTokenRequest)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(it -> onRequestStarted(it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((success) -> {
                    Auth auth = success.getAuth();
                    // A success response with no auth fails this check, so nothing is saved and
                    // the view is not told.
                    Intrinsics.checkNotNull(auth);
                    AppUtils.saveAuth(context, auth);
                    // The view is read when the result arrives, so a screen that was detached in
                    // the meantime gets no call.
                    V v = view;

                    if (v != null) {
                        v.onTokenRefreshed();
                    }

                }, (error) -> {
                    // Only code 410 reaches the view as session expiry. Any other error is shown
                    // through ErrorHandler.
                    if (error instanceof HttpException && ((HttpException) error).code() == 410) {
                        V v3 = view;
                        if (v3 != null) {
                            v3.onSessionExpired();
                        }
                    } else {
                        // All other errors go to ErrorHandler, with ErrorCallback
                        // to hide progress and show the view's error.
                        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(error, "error");

                        errorHandler.showError(error, context, new ErrorCallback());
                    }
                });
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.refreshAuthTo\u2026         }\n            })");
        this.disposables.add(disposable);
    }

    /**
     * Passed to ErrorHandler as a no-argument Kotlin function. invoke runs the view updates and
     * returns Unit, as Kotlin function types expect.
     */
    private final class ErrorCallback extends Lambda implements Function0 {
        ErrorCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            this.hideProgressAndShowError();
            return Unit.INSTANCE;
        }

        /**
         * Reads the view afresh before each call. With no view attached, both calls are skipped.
         */
        public final void hideProgressAndShowError() {
            V v = view;

            if (v != null) {
                v.hideProgress();
            }

            V v3 = view;
            if (v3 != null) {
                v3.showError();
            }
        }

    }
}
