/*
 * Loads settings and sends the device's subscription status through the API. getSettings shows
 * loading when it subscribes and runs the request on a new thread. On the main thread it then
 * hides loading and shows the mobile phone, or on failure it hides loading, runs onFail, shows the
 * settings error and reports through ErrorHandler. postSubscriptionInfo sends the device id with
 * the given status and reacts only to failures. attachView must come before getSettings, because
 * its handlers fail on a null view; detachView clears pending getSettings work before dropping the
 * view.
 */
package app.settings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;

import com.beltetro.android.api.pojo.requests.SubscriptionInfoRequest;
import com.beltetro.android.api.pojo.response.SettingsResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.api.ApiServiceProvider;
import app.util.AppUtils;
import app.util.ErrorHandler;

import kotlin.Unit;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SettingsPresenter<V extends SettingsView> {
    /**
     * Set by attachView and set to null by detachView.
     */
    private V view;
    /**
     * Cleared, not disposed, in detachView, so it still accepts subscriptions after a later
     * attachView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    // Default-argument bridge: bit 2 of the mask means onFail was left out.
    public static void getSettings$default(SettingsPresenter settingsPresenter, Context context, Function0 callback, int i, Object obj) {
        // A non-null last argument, the super-call marker, is rejected.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSettings");
        }
        // Example: mask 2 swaps in NoOpCallback.INSTANCE, while mask 0 keeps the given callback.
        if ((i & 2) != 0) {
            callback = NoOpCallback.INSTANCE;
        }
        settingsPresenter.getSettings(context, callback);
    }

    /**
     * Fails on a null view, so attachView must come before getSettings.
     */
    private static final void onGetSettingsSubscribe(SettingsPresenter settingsPresenter, Disposable disposable) {
        Intrinsics.checkNotNullParameter(settingsPresenter, "this$0");
        SettingsView v = settingsPresenter.view;
        Intrinsics.checkNotNull(v);
        v.showLoading();
    }

    /**
     * hideLoading requires a view. The second lookup is null-checked before getMobilePhone from
     * the response is shown.
     */
    private static final void onGetSettingsSuccess(SettingsPresenter settingsPresenter, SettingsResponse settingsResponse) {
        Intrinsics.checkNotNullParameter(settingsPresenter, "this$0");
        SettingsView v = settingsPresenter.view;
        Intrinsics.checkNotNull(v);
        v.hideLoading();
        SettingsView v2 = settingsPresenter.view;
        if (v2 == null) {
            return;
        }
        v2.showMobilePhone(settingsResponse.getMobilePhone());
    }

    /**
     * Every error, HttpException included, reaches ErrorHandler here, unlike the dictionaries
     * handlers. The view is read again after onFail runs, so onFail must leave a view attached.
     */
    private static final void onGetSettingsError(SettingsPresenter settingsPresenter, Function0 callback, Context context, Throwable th) {
        Intrinsics.checkNotNullParameter(settingsPresenter, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$onFail");
        Intrinsics.checkNotNullParameter(context, "$context");
        SettingsView v = settingsPresenter.view;
        Intrinsics.checkNotNull(v);
        v.hideLoading();
        callback.invoke();
        SettingsView v2 = settingsPresenter.view;
        Intrinsics.checkNotNull(v2);
        v2.showSettingsError();
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        ErrorHandler.showError$default(errorHandler, th, context, null, 4, null);
    }

    /**
     * The subscribe and success handlers are empty and have no visible effect; only errors are
     * reported.
     */
    private static final void onPostSubscriptionInfoSubscribe(Disposable disposable) {
    }

    private static final void onPostSubscriptionInfoSuccess(SuccesfulResponse succesfulResponse) {
    }

    /**
     * Reports the failure through ErrorHandler with the caller's context; no view is involved.
     */
    private static final void onPostSubscriptionInfoError(Context context, Throwable th) {
        Intrinsics.checkNotNullParameter(context, "$context");
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(th, "error");
        ErrorHandler.showError$default(errorHandler, th, context, null, 4, null);
    }

    public final void attachView(V v) {
        Intrinsics.checkNotNullParameter(v, "view");
        this.view = v;
    }

    /**
     * Clearing disposes every pending getSettings subscription before the view is dropped, so none
     * of its handlers runs later without a view.
     */
    public final void detachView() {
        this.disposables.clear();
        this.view = null;
    }

    /**
     * Creates a new service for each call; Schedulers.newThread starts a fresh thread for every
     * subscription.
     */
    public final void getSettings(final Context context, final Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "onFail");
        Disposable disposable = ApiServiceProvider.instance.createService(context).getSettings().subscribeOn(Schedulers.newThread())
                .doOnSubscribe(subscription -> onGetSettingsSubscribe(this, subscription)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onGetSettingsSuccess(this, response), th -> onGetSettingsError(this, callback, context, th));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.getSettings()\u2026, context)\n            })");
        this.disposables.add(disposable);
    }

    public final void postSubscriptionInfo(final Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "subscriptionStatus");
        SubscriptionInfoRequest subscriptionInfoRequest = new SubscriptionInfoRequest();
        // The device id comes from AppUtils.buildDeviceInfo; the status string is sent unchanged.
        subscriptionInfoRequest.setDeviceId(AppUtils.buildDeviceInfo(context).getId());
        subscriptionInfoRequest.setSubscriptionStatus(str);
        Disposable disposable = ApiServiceProvider.instance.createService(context).sendSubscriptionInfo(subscriptionInfoRequest).subscribeOn(Schedulers.newThread())
                .doOnSubscribe(subscription -> onPostSubscriptionInfoSubscribe(subscription)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPostSubscriptionInfoSuccess(response), th -> onPostSubscriptionInfoError(context, th));
        Intrinsics.checkNotNullExpressionValue(disposable, "repository.postSubscript\u2026, context)\n            })");
    }
}
