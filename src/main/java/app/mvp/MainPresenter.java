/*
 * Runs the main screen's server requests through RxJava and routes their results to the view given
 * by setView. Each public method builds a service from ApiServiceProvider with the given context,
 * runs the call on the io scheduler and delivers the result on the Android main thread. It adds
 * the subscription to disposables, so a caller can dispose every pending request through
 * getDisposables. The static handlers take the presenter as an argument, and errors go to
 * ErrorHandler.
 */
package app.mvp;

import android.content.Context;

import com.beltetro.android.api.pojo.requests.GetInformationMessagesResponse;
import com.beltetro.android.api.pojo.requests.LoggingRequest;
import com.beltetro.android.api.pojo.requests.SubscriptionInfoRequest;
import com.beltetro.android.api.pojo.response.GetSubscriptionStatusResponse;
import com.beltetro.android.api.pojo.response.PropertiesResponse;
import com.beltetro.android.api.pojo.response.SettingsResponse;
import com.beltetro.android.api.pojo.response.SuccesfulResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

import app.api.ApiServiceProvider;

import app.util.AppUtils;
import app.util.ErrorHandler;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Презентер: загрузка настроек, свойств, информационных сообщений и работа с подпиской.
 */
public class MainPresenter<V extends MainView> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    private V view;


    public final void setView(V view) {
        this.view = view;
    }

    public final CompositeDisposable getDisposables() {
        return disposables;
    }

    public final void loadSettings(Context context) {

        // Because doOnSubscribe sits below subscribeOn, showLoading runs at once on the thread
        // that calls loadSettings, before the request starts on the io scheduler.
        disposables.add(ApiServiceProvider.instance.createService(context).getSettings()
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> onSettingsStart(this, disposable))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(settingsResponse -> onSettingsLoaded(this, settingsResponse),
                                error -> onSettingsError(this, context, error))
        );
    }

    private static void onSettingsLoaded(MainPresenter self, SettingsResponse settingsResponse) {
        // A view must be attached here, since hideLoading is called on it directly; showPhone is
        // skipped when the response has no mobile phone.
        self.view.hideLoading();
        if (settingsResponse.getMobilePhone() != null) {
            if (self.view != null) {
                self.view.showPhone(settingsResponse.getMobilePhone());
            }
        }
    }

    private static void onSettingsError(MainPresenter self, Context context, Throwable error) {
        self.view.hideLoading();
        // The trailing 4 and null follow Kotlin's default-argument bridge: mask bit 4 marks the
        // third parameter as defaulted, so the null passed for it is replaced by its default.
        ErrorHandler.handleError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

    private static void onSettingsStart(MainPresenter self, Disposable disposable) {
        self.view.showLoading();
    }

    /**
     * Загрузка свойства по ссылке
     */
    public final void loadProperties(Context context, String link) {

        disposables.add(ApiServiceProvider.instance.createService(context).getPropertyDetails(link)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> onPropertiesStart(this, disposable))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(propertiesResponse -> onPropertiesLoaded(this, propertiesResponse),
                                error -> onPropertiesError(this, context, error))
        );
    }

    /**
     * The property handlers check for a view before every call, so they tolerate a detached view.
     */
    private static void onPropertiesStart(MainPresenter self, Disposable disposable) {
        if (self.view != null) {
            self.view.showLoading();
        }
    }

    private static void onPropertiesLoaded(MainPresenter self, PropertiesResponse propertiesResponse) {
        if (self.view != null) {
            self.view.hideLoading();
        }
        if (self.view != null) {
            // Only the value of the first property is shown, so the response list must hold at
            // least one entry.
            self.view.showProperty(propertiesResponse.getProperties().get(0).getValue());
        }
    }

    private static void onPropertiesError(MainPresenter self, Context context, Throwable error) {
        if (self.view != null) {
            self.view.hideLoading();
        }
        // HTTP error responses only hide the loading state; all other failures also go to
        // ErrorHandler.
        if (!(error instanceof HttpException)) {
            ErrorHandler.handleError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
        }
    }

    public final void loadInformationMessages(Context context) {

        disposables.add(ApiServiceProvider.instance.createService(context).getInformationMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(informationMessagesResponse -> onInformationMessages(context, this, informationMessagesResponse),
                        error -> onInformationError(context, error)));
    }

    private static void onInformationMessages(Context context,
                                              MainPresenter self,
                                              GetInformationMessagesResponse informationMessagesResponse) {
        // A view must be attached when the response arrives, since the callback is read from it at
        // that point.
        ErrorHandler.INSTANCE.handleInformationMessages(context, informationMessagesResponse, self.view.getInformationMessagesCallback());
    }

    private static void onInformationError(Context context, Throwable error) {
        ErrorHandler.handleError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

    /**
     * Обновление информации о текущей подписке
     *
     * @param subscriptionStatus статус подписки
     */
    public final void updateSubscriptionInfo(Context context, String subscriptionStatus) {
        SubscriptionInfoRequest subscriptionInfo = new SubscriptionInfoRequest();
        // The device id is built on the calling thread, before the request is subscribed.
        subscriptionInfo.setDeviceId(AppUtils.buildDeviceInfo(context).getId());
        subscriptionInfo.setSubscriptionStatus(subscriptionStatus);
        disposables.add(ApiServiceProvider.instance.createService(context).sendSubscriptionInfo(subscriptionInfo)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onSubscriptionInfoStart(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successfulResponse -> onSubscriptionInfoSent(successfulResponse),
                        error -> onSubscriptionInfoError(context, error))
        );
    }

    /**
     * Отправка лога на сервер
     */
    public final void sendLog(Context context, String event) {
        LoggingRequest loggingRequest = new LoggingRequest();
        loggingRequest.setEvent(event);
        disposables.add(ApiServiceProvider.instance.createService(context).logEvent(loggingRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successfulResponse -> onLogSent(successfulResponse), error -> onLogError(context, error))
        );
    }

    private static void onSubscriptionInfoSent(SuccesfulResponse response) {
    }

    private static void onSubscriptionInfoError(Context context, Throwable error) {
        ErrorHandler.handleError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

    private static void onSubscriptionInfoStart(Disposable disposable) {
    }

    private static void onLogSent(SuccesfulResponse response) {
    }

    private static void onLogError(Context context, Throwable error) {
        ErrorHandler.handleError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }

    /**
     * Проверка статуса подписки
     */
    public final void loadSubscriptionStatus(Context context) {
        MainPresenter self = this;
        disposables.add(ApiServiceProvider.instance.createService(context)
                .getSubscriptionStatus(AppUtils.buildDeviceInfo(context).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriptionStatusResponse ->
                                onSubscriptionStatus(self, subscriptionStatusResponse),
                        error -> onSubscriptionStatusError(context, error)
                )
        );
    }

    private static void onSubscriptionStatus(MainPresenter self,
                                             GetSubscriptionStatusResponse subscriptionStatusResponse) {
        // Any status other than exactly SUBSCRIBED, null included, shows the offer, which needs an
        // attached view.
        if (!Intrinsics.areEqual(subscriptionStatusResponse.getSubscriptionStatus(),
                "SUBSCRIBED")) {
            self.view.showSubscriptionOffer();
        }
    }

    private static void onSubscriptionStatusError(Context context, Throwable error) {
        ErrorHandler.handleError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
    }
}
