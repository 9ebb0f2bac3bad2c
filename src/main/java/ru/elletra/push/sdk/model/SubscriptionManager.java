/*
 * Builds this device's push subscription and sends it to the server. subscribe reads the stored
 * subscription from EncryptedPreferences and settles its client id, device id and address. It then
 * zips the subscription in combineTokens with the Google, Huawei and Xiaomi token requests, whose
 * repositories are created once in the constructor. The combined Single logs its outcome through
 * LogWriter and, on success, flatMaps into selfCheck, which sends logs and returns the server
 * subscription call on the io scheduler. The three enable flags are read when subscribe runs, so
 * set them before calling it.
 */
package ru.elletra.push.sdk.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import app.device.DeviceInfo;

import tokens.GoogleTokenRepository;
import tokens.HuaweiTokenRepository;
import tokens.XiaomiTokenRepository;

import app.subscribe.DeliveryScheduler;
import app.subscribe.LogsRepository;
import app.subscribe.SubscribeRepository;

import io.reactivex.schedulers.Schedulers;

import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.subscription.Subscription;
import ru.elletra.push.sdk.storage.EncryptedPreferences;
import ru.elletra.push.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

public class SubscriptionManager {
    public static final String TAG = SubscriptionManager.class.toString();

    public final Context context;
    public final SubscribeRepository subscriptionRepository;
    public final DeliveryScheduler pushRepository;
    public final GoogleTokenRepository googleTokenRepository;
    public final HuaweiTokenRepository huaweiTokenRepository;
    public final XiaomiTokenRepository xiaomiTokenRepository;
    public final LogsRepository clientRegistry;
    /**
     * The same three repositories under the names WingsPushSDK uses to hand them its server data
     * and header managers.
     */
    public final SubscribeRepository subscribeRepository;
    public final DeliveryScheduler notificationRepository;
    public final LogsRepository logsRepository;
    /**
     * These flags are read only inside subscribe, where each becomes part of the enable argument
     * to that cloud's requestToken call; changing one afterwards does not affect Singles already
     * built.
     */
    public Boolean googleEnabled = true;
    public Boolean huaweiEnabled = true;
    public Boolean xiaomiEnabled = true;

    /**
     * Each repository is built once here from the same context; the alias fields point to these
     * same instances, so state reached through either name is shared.
     */
    public SubscriptionManager(Context context) {
        this.context = context;
        googleTokenRepository = new GoogleTokenRepository(context);
        huaweiTokenRepository = new HuaweiTokenRepository(context);
        xiaomiTokenRepository = new XiaomiTokenRepository(context);
        subscriptionRepository = new SubscribeRepository(context);
        pushRepository = new DeliveryScheduler(context);
        clientRegistry = new LogsRepository(context);
        subscribeRepository = subscriptionRepository;
        notificationRepository = pushRepository;
        logsRepository = clientRegistry;
    }

    /**
     * Logged when the self-check Single is disposed before it finishes; like the error and success
     * helpers below, it tags the event "selfCheckSingle" with attempt 1 and source "self-checker".
     */
    private void logSelfCheckDisposed(){
        LogWriter.getInstance(context).logEvent("info",
                "selfCheckSingle",
                "success",
                null,
                null,
                1,
                "disposed",
                null,
                "self-checker");
    }

    private void logSelfCheckError(Throwable e){
        LogWriter.getInstance(context).logEvent("error",
                "selfCheckSingle",
                "error",
                null,
                "error occurred " + e.getMessage(),
                1,
                null,
                null,
                "self-checker");
    }

    private void logSelfCheckSuccess(Subscription subscription){
        LogWriter.getInstance(context).logEvent("info",
                "selfCheckSingle",
                "success",
                null,
                null,
                1,
                "success",
                null,
                "self-checker");
    }
    

    /**
     * Called by flatMapObservable once the combined subscription is ready. sendLogs is invoked
     * here, before the returned subscribeAsync source is subscribed, so it runs whether or not the
     * subscribe request later succeeds.
     */
    private ObservableSource selfCheck(Subscription subscription) {
        Log.i(TAG, "selfCheck(): before subscribing subscription=" + subscription);

        // Отправка логов на сервер
        clientRegistry.sendLogs(subscription.getClientId(), subscription.getDeviceId());

        // Подписка
        return subscriptionRepository.subscribeAsync(subscription).subscribeOn(Schedulers.io());

    }




    public Observable<StatusResponse> subscribe(String generalToken, String xiamomiMessageId, String xiaomiAlias, String clientId) {
        String currentClientId = clientId;
        Log.i(TAG, "enable clouds: google: " + googleEnabled + " huawei: " + huaweiEnabled + " xiaomi: " + xiaomiEnabled);
        // A null clientId is only logged; the method carries on with it.
        if (clientId == null) {
            LogWriter.getInstance(subscriptionRepository.context).logSubscribe("error", "error",
                    null, "new Client Id is null", 1, null, "subscribe-repository");
        }

        // Текущая подписка из сохранённых данных
        Subscription subscription = new Subscription(
                EncryptedPreferences.getInstance(subscriptionRepository.context).get("client"),
                EncryptedPreferences.getInstance(subscriptionRepository.context).get("device"),
                EncryptedPreferences.getInstance(subscriptionRepository.context).get("address"),
                Build.VERSION.RELEASE,
                DeviceInfo.getInstance().getVendorInfo(),
                EncryptedPreferences.getInstance(subscriptionRepository.context).get("googleToken"),
                EncryptedPreferences.getInstance(subscriptionRepository.context).get("huaweiToken"),
                EncryptedPreferences.getInstance(subscriptionRepository.context).get("xiaomiToken"),
                false);
        // If anything in this block throws, the catch only logs it and subscription keeps the
        // stored values, because the rebuilt object is assigned only at the end of the try.
        try {
            // When StringUtils.equalsIfPresent accepts the stored and passed ids, the stored
            // client id is used; otherwise currentClientId stays the passed clientId.
            if (StringUtils.equalsIfPresent(subscription.getClientId(), clientId)) {
                currentClientId = subscription.getClientId();
            }
            String deviceId = subscription.getDeviceId();
            // A missing or empty device id gets a fresh random UUID and marks the subscription as
            // new; that flag is carried into the rebuilt Subscription below.
            if (deviceId == null || TextUtils.isEmpty(subscription.getDeviceId())) {
                deviceId = UUID.randomUUID().toString();
                subscription.setNew(true);
            }
            // The stored address is kept only if it is non-empty and equalsIfPresent matches it
            // against deviceId.clientId; otherwise it is rebuilt, e.g. device "d1" and client "c1"
            // give "d1.c1".
            String address = subscription.getAddress() != null && !TextUtils.isEmpty(subscription.getAddress())
                    && StringUtils.equalsIfPresent(deviceId + "." + currentClientId, subscription.getAddress())
                    ? subscription.getAddress()
                    : deviceId + "." + currentClientId;
            // The OS version, vendor info and stored tokens carry over unchanged; the tokens are
            // overwritten later in combineTokens.
            subscription = new Subscription(currentClientId,
                    deviceId,
                    address,
                    subscription.getOsVersion(),
                    subscription.getVendorInfo(),
                    subscription.getGoogleToken(),
                    subscription.getHuaweiToken(),
                    subscription.getXiaomiToken(),
                    subscription.isNew());
        } catch (Exception e) {
            LogWriter.getInstance(subscriptionRepository.context).logSubscribe("error", "error",
                    null, "getCurrentSubscription: " + e.getMessage(), 1, null, "subscribe-repository");
        }

        Single<Subscription> subscriptionSingle = subscriptionRepository.subscriptionSource(subscription);
        // Google is requested whenever its flag is set; Huawei also needs generalToken, and Xiaomi
        // needs a message id or an alias, so the enable value passed is false when that input is
        // absent.
        Single<String> fcmToken = googleTokenRepository.requestToken(googleEnabled);
        Single<String> hcmToken = huaweiTokenRepository.requestToken(huaweiEnabled && generalToken != null, generalToken);
        Single<String> xcmToken = xiaomiTokenRepository.requestToken(xiaomiEnabled && (xiamomiMessageId != null || xiaomiAlias != null), xiamomiMessageId, xiaomiAlias);
        Single<Subscription> selfCheckSingle = combineTokens(subscriptionSingle, fcmToken, hcmToken, xcmToken);

		// The combined subscription passes the error, success and dispose logging handlers, then
		// goes to selfCheck.
		return selfCheckSingle
                .doOnError(this::logSelfCheckError)
                .doOnSuccess(this::logSelfCheckSuccess)
                .doOnDispose(this::logSelfCheckDisposed)
                .flatMapObservable(this::selfCheck);
	}
	

	/**
	 * Single.zip waits for all four sources and emits once; if any of them errors, the combined
	 * Single errors and no token is applied. A token that equalsIfPresent matches to "disable" is
	 * stored as null; any other value is set as returned.
	 */
	public final Single<Subscription> combineTokens(Single<Subscription> subscription, 
            Single<String> googleTokenSingle, 
            Single<String> huaweiTokenSingle, 
            Single<String> xiaomiTokenSingle) {
		return Single.zip(googleTokenSingle,
                huaweiTokenSingle,
                xiaomiTokenSingle,
                subscription,
                (google, huawei, xiaomi, sub) -> {
                    Log.i(TAG, "fcm: " + (StringUtils.equalsIfPresent(google, "disable") ? "disable" : "enable") + 
                            " hcm: " + (StringUtils.equalsIfPresent(huawei, "disable") ? "disable" : "enable") +
                            " xcm: " + (StringUtils.equalsIfPresent(xiaomi, "disable") ? "disable" : "enable"));
                    sub.setGoogleToken(StringUtils.equalsIfPresent(google, "disable") ? null : google);
                    sub.setHuaweiToken(StringUtils.equalsIfPresent(huawei, "disable") ? null : huawei);
                    sub.setXiaomiToken(StringUtils.equalsIfPresent(xiaomi, "disable") ? null : xiaomi);
                    return sub;
                }
		);
	}
}
