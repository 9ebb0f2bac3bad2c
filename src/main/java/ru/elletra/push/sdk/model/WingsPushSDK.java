/*
 * Acts as the single entry point of a push-messaging client. The constructor builds one instance
 * of each repository and helper from the same Context, and setServerData and setHeaderManager copy
 * one shared object into every repository, including the three held by the subscription manager.
 * Most calls read the subscriber address and tokens from EncryptedPreferences. They then either
 * configure the RetrofitClient singleton and enqueue a request, or build a WorkManager chain whose
 * workers receive server credentials as input data. Methods that reach the network dereference a
 * repository's serverData, so setServerData has to run before them. The encryption toggles rewrite
 * every stored preference entry between plain and encrypted form and then reopen the local cache.
 */
package ru.elletra.push.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OverwritingInputMerger;
import androidx.work.WorkManager;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.Observable;

import app.device.DeviceInfo;

import retrofit2.Call;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import ru.elletra.push.sdk.api.response.SubscriberInfo;

import history.HistoryQuery;

import app.subscribe.ClassifierRepository;
import app.subscribe.DeliveryScheduler;
import app.subscribe.ExtraContentCallback;
import app.subscribe.ExtraContentRepository;
import app.subscribe.LogsRepository;
import app.subscribe.MessageRepository;
import app.subscribe.ResponseCallback;
import app.subscribe.SettingsRepository;
import app.subscribe.StatusCallback;
import app.subscribe.SubscribeCallback;
import app.subscribe.SubscribeRepository;

import ru.elletra.push.sdk.R;
import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.RetrofitClient;
import ru.elletra.push.sdk.api.header.HttpHeaderManager;
import ru.elletra.push.sdk.api.header.HttpLogHeaderManager;
import ru.elletra.push.sdk.api.requestParams.SubscribeParams;
import ru.elletra.push.sdk.api.response.ApiCallback;
import ru.elletra.push.sdk.api.response.ApiResponse;
import ru.elletra.push.sdk.api.response.DownloadContentCallback;
import ru.elletra.push.sdk.api.response.HistoryResponse;
import ru.elletra.push.sdk.api.response.StatusResponse;
import ru.elletra.push.sdk.keystore.AESCrypt;
import ru.elletra.push.sdk.keystore.RequestSigner;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.messaging.NotificationHelper;
import ru.elletra.push.sdk.model.push.Message;
import ru.elletra.push.sdk.model.push.MessageData;
import ru.elletra.push.sdk.model.push.WingsMessage;
import ru.elletra.push.sdk.model.status.worker.CheckDeliveredWorker;
import ru.elletra.push.sdk.model.status.worker.CheckReadWorker;
import ru.elletra.push.sdk.model.status.worker.GetNotReadStatusesWorker;
import ru.elletra.push.sdk.model.status.worker.MarkAllAsReadWorker;
import ru.elletra.push.sdk.model.status.worker.SendDeliveredWorker;
import ru.elletra.push.sdk.model.status.worker.SendReadWorker;
import ru.elletra.push.sdk.storage.CacheWrapper;
import ru.elletra.push.sdk.storage.EncryptedPreferences;
import ru.elletra.push.sdk.storage.LocalCache;
import ru.elletra.push.sdk.storage.StorageCleaner;
import ru.elletra.push.sdk.utils.RetryWithDelay;
import ru.elletra.push.sdk.utils.StringUtils;
import ru.elletra.push.sdk.utils.WingsMessageFactory;

/**
 * Главный класс для работы с WCS SDK.
 */
public class WingsPushSDK {

    /**
     * Kept for the lifetime of the SDK object; every method uses it to reach the preference,
     * logger, RetrofitClient and WorkManager singletons.
     */
    public final Context context;
    public final SubscribeRepository subscribeRepository;
    public final MessageRepository historyRepository;
    public final DeliveryScheduler notificationRepository;
    public final LogsRepository statusRepository;
    /**
     * Holds its own subscribe, delivery and logs repositories, separate from the fields above, so
     * each setter below has to reach into it as well.
     */
    public final SubscriptionManager selfCheckService;
    public final ExtraContentRepository extraContentRepository;
    public final SettingsRepository deliveryRepository;
    public final NotificationHelper messagingService;
    public final ClassifierRepository checkRepository;
    /**
     * Null until setServerData is called; processMessage returns false while it is null, and the
     * network methods dereference the repositories' copies of it.
     */
    public IServerData serverData;
    /**
     * Null until setHeaderManager is called. Request methods treat a null manager on their
     * repository as "no additional headers", but processMessage refuses to run without it.
     */
    public HttpHeaderManager headerManager;

    /**
     * Конструктор главного класс для работы с WCS SDK.
     *
     * @param context Основной контекст проекта.
     */
    @Keep
    public WingsPushSDK(Context context) {
        this.context = context;
        // Each repository is built from the same context but receives no server data or header
        // manager here; the setters below fill those fields in later.
        this.subscribeRepository = new SubscribeRepository(context);
        this.historyRepository = new MessageRepository(context);
        this.extraContentRepository = new ExtraContentRepository(context);
        this.notificationRepository = new DeliveryScheduler(context);
        this.statusRepository = new LogsRepository(context);
        this.selfCheckService = new SubscriptionManager(context);
        this.deliveryRepository = new SettingsRepository(context);
        this.checkRepository = new ClassifierRepository(context);

        this.messagingService = new NotificationHelper(context);
        // Notification channels are created through the static helper at construction, separately
        // from the messagingService instance above.
        NotificationHelper.createChannels(context);
    }

///   -----------------------------    Методы    -----------------------------

    /**
     * Получение версии SDK
     *
     * @return Версия SDK
     */
    @Keep
    public static String getSDKVersion() {
        DeviceInfo.getInstance();
        // The returned version is a literal, so it has to be edited by hand whenever the SDK
        // version changes.
        return "1.6.1.3";
    }

    /**
     * Включение механизма шифрования
     */
    @Keep
    public Single<CacheWrapper> enableEncryption() {
        // Enabling encryption migrates existing data in place: every stored entry except the flag
        // is removed under its plain key and written back under an encrypted key with an encrypted
        // value.
        EncryptedPreferences preferences = EncryptedPreferences.getInstance(this.context);
        Context logContext = this.context;
        // The entries are read once, before the flag changes, so the loop rewrites this snapshot
        // and not anything written during the migration.
        Map<String, ?> all = preferences.prefs.getAll();
        SharedPreferences.Editor editor = preferences.prefs.edit();
        try {
            // Runs only when encryption is currently off, so a second call skips the migration and
            // only reopens the cache.
            if (!preferences.isUseEncryption()) {
                preferences.setUseEncryption(true);
                // The flag's own key is computed in encrypted form so that it can be matched
                // against the stored keys and left out of the rewrite.
                String flagKey = AESCrypt.encrypt("key", "use_encryption");
                // Все записи, кроме флага шифрования, перезаписываются в зашифрованном виде
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    if (StringUtils.equalsIfPresent(entry.getKey(), flagKey)) {
                        continue;
                    }
                    String key = entry.getKey();
                    // Keys and values use separate labels ("key" and "value"), and
                    // disableEncryption must decrypt with the same labels to get the entries back.
                    String encryptedKey = AESCrypt.encrypt("key", entry.getKey());
                    // The value is converted with toString, so non-string entries are stored as
                    // encrypted strings. For example, a boolean true becomes the encrypted text of
                    // "true".
                    String encryptedValue = AESCrypt.encrypt("value", entry.getValue().toString());
                    // The same editor is reused, and apply is called per entry, so each entry's
                    // removal and re-insertion is committed asynchronously before the next one is
                    // processed.
                    editor.remove(key).putString(encryptedKey, encryptedValue).apply();
                }
            }
        } catch (Exception exception) {
            // Any exception, such as a crypto failure, ends the loop and is only logged. The flag
            // has already been set by then, and the entries applied before the failure keep their
            // new form.
            LogWriter.getInstance(logContext)
                    .logEvent("error", "local-cache", "error", null, exception.getMessage(), 1, null, null,
                            "local-cache");
        }
        // The cache is reopened in encrypted mode whether or not the migration ran or completed,
        // and the caller gets the reopened wrapper asynchronously.
        return LocalCache.reopenAsync(this.context, true);
    }

    /**
     * Отключение механизма шифрования
     */
    @Keep
    public Single<CacheWrapper> disableEncryption() {
        EncryptedPreferences preferences = EncryptedPreferences.getInstance(this.context);
        Context logContext = this.context;
        Map<String, ?> all = preferences.prefs.getAll();
        SharedPreferences.Editor editor = preferences.prefs.edit();
        try {
            // Mirror of enableEncryption: it runs only while encryption is on and turns the flag
            // off before rewriting.
            if (preferences.isUseEncryption()) {
                preferences.setUseEncryption(false);
                String flagKey = AESCrypt.encrypt("key", "use_encryption");
                // Все записи, кроме флага шифрования, перезаписываются в расшифрованном виде
                for (Map.Entry<String, ?> entry : all.entrySet()) {
                    if (StringUtils.equalsIfPresent(entry.getKey(), flagKey)) {
                        continue;
                    }
                    String key = entry.getKey();
                    // The key is decrypted with the same "key" label used when it was encrypted. A
                    // key that was never encrypted would fail here and stop the loop through the
                    // catch below.
                    String decryptedKey = AESCrypt.decrypt("key", entry.getKey());
                    // Every value comes back as a String. For example, a boolean stored before
                    // encryption as true returns as the string "true", not as a boolean.
                    String decryptedValue = AESCrypt.decrypt("value", entry.getValue().toString());
                    editor.remove(key).putString(decryptedKey, decryptedValue).apply();
                }
            }
        } catch (Exception exception) {
            LogWriter.getInstance(logContext)
                    .logEvent("error", "local-cache", "error", null, exception.getMessage(), 1, null, null,
                            "local-cache");
        }
        // The cache is reopened in plain mode even if decryption failed partway, mirroring
        // enableEncryption.
        return LocalCache.reopenAsync(this.context, false);
    }

    /**
     * Получение адреса абонента.
     */
    @Keep
    public String getAddress() {
        // Returns whatever is stored under "address". Several methods below treat a null here as
        // "not subscribed" and fail or report an error.
        return EncryptedPreferences.getInstance(this.context).getString("address");
    }

    /**
     * Получение идентификатора клиента.
     */
    @Keep
    public String getClientId() {
        // Reads the value stored under "client"; the same key supplies the client id that sendLogs
        // sends.
        return EncryptedPreferences.getInstance(this.context).getString("client");
    }

    /**
     * Установка основной информации о сервере.
     */
    @Keep
    public void setServerData(IServerData serverData) {
        // The same IServerData object is shared by reference, so later changes to it are seen by
        // every repository.
        this.serverData = serverData;
        this.extraContentRepository.serverData = serverData;
        this.subscribeRepository.serverData = serverData;
        this.notificationRepository.serverData = serverData;
        this.statusRepository.serverData = serverData;
        // The subscription manager's three repositories are separate objects, so they are assigned
        // one by one; any repository left out here would keep a null serverData and fail on its
        // first request.
        this.selfCheckService.subscribeRepository.serverData = serverData;
        this.selfCheckService.notificationRepository.serverData = serverData;
        this.selfCheckService.logsRepository.serverData = serverData;
        this.historyRepository.serverData = serverData;
        this.deliveryRepository.serverData = serverData;
        this.checkRepository.serverData = serverData;
        // The app version is persisted on every call, overwriting the previous value. This line
        // dereferences the parameter, so passing null throws here after all the fields above have
        // already been set to null.
        EncryptedPreferences.getInstance(context).put("app-version", this.serverData.getAppVersion());
    }

    /**
     * Отправка на сервер логов телеметрии.
     */
    @Keep
    public void sendLogs() {
        // Client and device ids are read from preferences at call time, so logs go out with
        // whatever ids were last stored.
        this.statusRepository.sendLogs(
                EncryptedPreferences.getInstance(context).getString("client"),
                EncryptedPreferences.getInstance(context).getString("device")
        );
    }

    /**
     * Установка опций для отображения foregroundService
     */
    @Keep
    public void setForegroundServiceOptions(boolean visible, String action, String title, String body) {
        // Each option is stored under its own key without validation; null strings are passed
        // through to the preferences unchanged.
        EncryptedPreferences.getInstance(context).putBoolean("foreground_service_enable", visible);
        EncryptedPreferences.getInstance(context).put("foreground_service_name", action);
        EncryptedPreferences.getInstance(context).put("foreground_service_title", title);
        EncryptedPreferences.getInstance(context).put("foreground_service_body", body);
    }

    /**
     * Установка максимального количества хранимых сообщений
     */
    @Keep
    public void setLimitStorageQuantity(int limitQuantity) {
        // The limit is stored as a string and applied at once. -1 is passed in place of the day
        // limit, which this method does not set.
        EncryptedPreferences.getInstance(context).put("storage_quantity", String.valueOf(limitQuantity));
        StorageCleaner.cleanupByLimits(context, limitQuantity, -1);
    }

    /**
     * Установка максимального количества хранимых дней
     */
    @Keep
    public void setLimitStorageDays(int limitDays) {
        // Counterpart of setLimitStorageQuantity: the stored day limit is applied at once, with -1
        // passed in place of the quantity limit.
        EncryptedPreferences.getInstance(context).put("storage_days", String.valueOf(limitDays));
        StorageCleaner.cleanupByLimits(context, -1, limitDays);
    }

    /**
     * Установка опций для модификации сообщения от сервера
     *
     * @param headerManager возвращает Map
     */
    @Keep
    public void setHeaderManager(HttpHeaderManager headerManager) {
        // Same fan-out as setServerData: one shared manager goes to every repository, including
        // the subscription manager's three.
        this.headerManager = headerManager;
        this.extraContentRepository.headerManager = headerManager;
        this.subscribeRepository.headerManager = headerManager;
        this.notificationRepository.headerManager = headerManager;
        this.statusRepository.headerManager = headerManager;
        // As in setServerData, the subscription manager's repositories need their own assignment
        // or they send requests without the additional headers.
        this.selfCheckService.subscribeRepository.headerManager = headerManager;
        this.selfCheckService.notificationRepository.headerManager = headerManager;
        this.selfCheckService.logsRepository.headerManager = headerManager;
        this.historyRepository.headerManager = headerManager;
        this.deliveryRepository.headerManager = headerManager;
        this.checkRepository.headerManager = headerManager;
    }

    /**
     * Установка опций для модификации запросов логирования
     *
     * @param headerManager возвращает Map
     */
    @Keep
    public void setLogHeaderManager(HttpLogHeaderManager headerManager) {
        // Only the two logs repositories use a log header manager; the other repositories never
        // receive this object.
        this.statusRepository.logHeaderManager = headerManager;
        this.selfCheckService.logsRepository.logHeaderManager = headerManager;
    }

    /**
     * Обработка входящего сообщения
     *
     * @param data {@link WingsMessage}
     */
    @Keep
    public Boolean processMessage(WingsMessage data) {
        // Without server data or a header manager, the message is not processed at all and the
        // caller gets false.
        if (this.serverData == null || this.headerManager == null) {
            return false;
        }
        // The factory receives every repository and helper at once. The null and true arguments
        // are fixed for this entry point.
        Message message = new WingsMessageFactory().processingMessage(
                this.context,
                this.serverData,
                this.headerManager,
                this.subscribeRepository,
                this.historyRepository,
                this.statusRepository,
                this.notificationRepository,
                this.messagingService,
                this.deliveryRepository,
                this.checkRepository,
                data,
                null,
                true
        );
        // Returns true when the factory produced no message or a message of type 3, and false for
        // any other type. For example, a message of type 1 yields false.
        return message == null || message.getType() == 3;
    }

    /**
     * Установка опций для включения клауд-пуш
     *
     * @param GEnabled включение клауд-пушей Google
     * @param HEnabled включение клауд-пушей Huawei
     * @param UEnabled включение клауд-пушей Xiaomi
     */
    @Keep
    public void enableClouds(Boolean GEnabled, Boolean HEnabled, Boolean UEnabled) {
        // The three flags are only stored on the subscription manager, which uses them for its
        // self-check; they are passed as objects, so null values are handed over unchanged.
        this.selfCheckService.googleEnabled = GEnabled;
        this.selfCheckService.huaweiEnabled = HEnabled;
        this.selfCheckService.xiaomiEnabled = UEnabled;
    }

//---------------------------------------------------------------------------
// Подписка на уведомления.
//---------------------------------------------------------------------------

    /**
     * Подписка на получение сообщений с указанием токена для Google.
     * С указанием токена для Huawei
     * С указанием токена для Xiaomi
     *
     * @param client       Идентификатор клиента
     * @param clientDevice Идентификатор устройства
     * @param pushToken    Токен для получения сообщений через GCM
     * @param pushHToken   Токен для получения сообщений через HCM
     * @param pushUToken   Токен для получения сообщений через XCM
     * @param callback     Объект обратного вызова результата запроса
     */
    @Keep
    public void subscribe(String client, String clientDevice,
                          String pushToken, String pushHToken,
                          String pushUToken, ApiCallback callback) {
        // Builds and sends the subscribe request directly, using the subscribe repository's server
        // data and header manager instead of delegating to it.
        SubscribeRepository repository = this.subscribeRepository;
        // The device name joins device id and client id with a dot. For example, "dev1" and "c42"
        // give "dev1.c42", and a null client gives "dev1.null" under Java string concatenation.
        String deviceName = clientDevice + "." + client;
        HttpHeaderManager repositoryHeaderManager = repository.headerManager;
        // A null header manager means the request carries no additional headers for the
        // "subscribe" scope.
        Map<String, String> additionalHeaders = repositoryHeaderManager != null
                ? repositoryHeaderManager.getAdditionalHeaders("subscribe") : null;
        // A missing server URL is logged and then thrown as NullPointerException instead of being
        // reported through the callback, so callers must catch it. A null serverData also throws
        // at this point.
        if (repository.serverData.getServerUrl() == null) {
            LogWriter.getInstance(repository.context)
                    .logSubscribe("error", "error", null, repository.context.getString(R.string.wcs_error_server_null), 1,
                            null, "subscribe-repository");
            throw new NullPointerException("subscribe(): server url is NULL");
        }
        // The callback gets the composed device name, the raw tokens and both ids along with the
        // caller's callback, so response handling has the values that were sent.
        SubscribeCallback subscribeCallback = new SubscribeCallback(repository, callback, deviceName, pushToken,
                pushHToken, pushUToken, client, clientDevice);
        // The three token arguments are combined into one array; the shorter overloads pass null
        // for the tokens they do not take.
        String[] tokens = StringUtils.buildVendorTokens(pushToken, pushHToken, pushUToken);
        // The singleton is reconfigured from the current server data before it is fetched, so the
        // request uses the URL and credentials from the latest setServerData.
        RetrofitClient.getInstance(repository.context).configure(repository.context, repository.serverData);
        RetrofitClient retrofitClient = RetrofitClient.getInstance(repository.context);
        Context requestContext = repository.context;
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        String osVersion = Build.VERSION.RELEASE;
        String version = deviceInfo.getVersion();
        // The OS version comes from the platform release string, and the SDK-side version comes
        // from DeviceInfo.
        SubscribeParams params = new SubscribeParams(requestContext, deviceName, "Android", osVersion, version, tokens);
        // Asynchronous: the method returns at once, and the outcome reaches the caller only
        // through subscribeCallback.
        retrofitClient.api.subscribe(params, retrofitClient.buildHeaders(requestContext, "all", additionalHeaders))
                .enqueue(subscribeCallback);
    }

    /**
     * Подписка на получение сообщений с указанием токена для Google.
     * С указанием токена для Huawei.
     *
     * @param client       Идентификатор клиента
     * @param clientDevice Идентификатор устройства
     * @param pushToken    Токен для получения сообщений через GCM
     * @param pushHToken   Токен для получения сообщений через HCM
     * @param callback     Объект обратного вызова результата запроса
     */
    @Keep
    public void subscribe(String client, String clientDevice,
                          String pushToken, String pushHToken, ApiCallback callback) {
        // Delegates with a null third token.
        this.subscribe(client, clientDevice, pushToken, pushHToken, null, callback);
    }

    /**
     * Подписка на получение сообщений с указанием токена для Google.
     *
     * @param client       Идентификатор клиента
     * @param clientDevice Идентификатор устройства
     * @param pushToken    Токен для получения сообщений через GCM
     * @param callback     Объект обратного вызова результата запроса
     */
    @Keep
    public void subscribe(String client, String clientDevice,
                          String pushToken, ApiCallback callback) {
        // Delegates with a null second token, which in turn passes a null third token.
        this.subscribe(client, clientDevice, pushToken, null, callback);
    }

    /**
     * Отписка от всех сервисов.
     *
     * @param client   Идентификатор клиента
     * @param callback Объект обратного вызова результата запроса
     */
    @Keep
    public void unsubscribe(String client, ApiCallback callback) {
        // Address and all three stored tokens are read at call time and passed along, with true as
        // the flag; any of them may be null if nothing was stored.
        this.subscribeRepository.unsubscribe(
                EncryptedPreferences.getInstance(context).getString("address"),
                EncryptedPreferences.getInstance(context).getString("googleToken"),
                EncryptedPreferences.getInstance(context).getString("huaweiToken"),
                EncryptedPreferences.getInstance(context).getString("xiaomiToken"),
                client,
                callback,
                true
        );
    }

    /**
     * Отписка от сервисов.
     *
     * @param client           Идентификатор клиента
     * @param doSubscribeOther Флаг, передаваемый в запрос отписки.
     * @param callback         Объект обратного вызова результата запроса
     */
    @Keep
    public void unsubscribe(String client, boolean doSubscribeOther, ApiCallback callback) {
        // Same as the two-argument form, except the final flag comes from the caller instead of
        // being fixed to true.
        this.subscribeRepository.unsubscribe(
                EncryptedPreferences.getInstance(context).getString("address"),
                EncryptedPreferences.getInstance(context).getString("googleToken"),
                EncryptedPreferences.getInstance(context).getString("huaweiToken"),
                EncryptedPreferences.getInstance(context).getString("xiaomiToken"),
                client,
                callback,
                doSubscribeOther
        );
    }

    /**
     * Обновление информации об абоненте.
     *
     * @param subscriberId   Идентификатор абонента.
     * @param clientSubscrId null если не используется
     * @param callback       Объект обратного вызова результата запроса.
     */
    @Keep
    public void updateSubscriberInfo(String subscriberId, TreeMap<String, String> clientSubscrId, ApiCallback callback) {
        // subscriberId may be null, as the shorter overload passes; the repository decides how
        // that is sent.
        this.subscribeRepository.updateSubscriber(subscriberId, clientSubscrId, callback);
    }

    /**
     * Обновление информации об абоненте.
     *
     * @param clientSubscrId null если не используется
     * @param callback       Объект обратного вызова результата запроса.
     */
    @Keep
    public void updateSubscriberInfo(TreeMap<String, String> clientSubscrId, ApiCallback callback) {
        // Delegates with a null subscriber id.
        this.updateSubscriberInfo(null, clientSubscrId, callback);
    }

    /**
     * Получение данных синонимов абонента.
     *
     * @param deviceId Уникальный идентификатор устройства в рамках данного сервиса.
     * @param callback Объект обратного вызова результата запроса.
     */
    @Keep
    public void getSubscriberInfo(String deviceId, ApiCallback callback) {
        // Builds the signed "subscriber/get" request here, using the subscribe repository's
        // context, server data and header manager.
        SubscribeRepository repository = this.subscribeRepository;
        String address = EncryptedPreferences.getInstance(repository.context).getString("address");
        HttpHeaderManager repositoryHeaderManager = repository.headerManager;
        Map<String, String> additionalHeaders;
        if (repositoryHeaderManager != null) {
            additionalHeaders = repositoryHeaderManager.getAdditionalHeaders("subscriber/get");
        } else {
            additionalHeaders = null;
        }
        // As in subscribe, a missing server URL throws instead of using the callback, and this
        // check comes before the address check.
        if (repository.serverData.getServerUrl() == null) {
            LogWriter.getInstance(repository.context)
                    .logGetSubscriber("info", "success", null, "server url is NULL", 1, null, "subscribe-repository");
            throw new NullPointerException("server url is NULL");
        }
        // A missing stored address is reported through the callback with a failed ApiResponse, so
        // no request is sent.
        if (address == null) {
            LogWriter.getInstance(repository.context)
                    .logGetSubscriber("info", "success", null, "address is NULL", 1, null, "subscribe-repository");
            callback.getResponse(new ApiResponse(false, "address is NULL"));
        } else {
            ResponseCallback responseCallback = new ResponseCallback(repository, callback);
            RetrofitClient.getInstance(repository.context).configure(repository.context, repository.serverData);
            RetrofitClient retrofitClient = RetrofitClient.getInstance(repository.context);
            Context requestContext = repository.context;
            Call<JsonElement> call;
            // The signed text depends on whether a device id is given. For address "a1" it is
            // "a1", and with device id "d9" it is "a1d9", matching the arguments sent to
            // getSubscriber.
            if (deviceId == null) {
                String signature = RequestSigner.getInstance(requestContext, address)
                        .sign(requestContext, "subscriber/get", String.format("%s", address));
                call = retrofitClient.api.getSubscriber(address, null, signature,
                        retrofitClient.buildHeaders(requestContext, "all", additionalHeaders));
            } else {
                String signature = RequestSigner.getInstance(requestContext, address)
                        .sign(requestContext, "subscriber/get", String.format("%s%s", address, deviceId));
                call = retrofitClient.api.getSubscriber(address, deviceId, signature,
                        retrofitClient.buildHeaders(requestContext, "all", additionalHeaders));
            }
            // Asynchronous; the result reaches the caller through ResponseCallback.
            call.enqueue(responseCallback);
        }
    }

    /**
     * Получение данных синонимов абонента.
     *
     * @param callback Объект обратного вызова результата запроса.
     */
    @Keep
    public void getSubscriberInfo(ApiCallback callback) {
        // Delegates with a null device id, which selects the address-only signature.
        this.getSubscriberInfo(null, callback);
    }

//---------------------------------------------------------------------------
// Состояние доставки уведомлений.
//---------------------------------------------------------------------------

    /**
     * Маркировка уведомления как прочитанного
     *
     * @param messageId Уникальный идентификатор сообщения
     * @param callback  Объект обратного вызова результата запроса
     */
    @Keep
    public void onMessageRead(String messageId, ApiCallback callback) {
        // Sends the read status directly through RetrofitClient rather than through WorkManager,
        // using the delivery scheduler's server data and headers.
        DeliveryScheduler scheduler = this.notificationRepository;
        String address = EncryptedPreferences.getInstance(this.context).getString("address");
        HttpHeaderManager schedulerHeaderManager = scheduler.headerManager;
        Map<String, String> additionalHeaders = schedulerHeaderManager != null
                ? schedulerHeaderManager.getAdditionalHeaders("subscriber/update") : null;
        ApiResponse response;
        // A null messageId is reported through the callback before the server URL is checked, so
        // that case never throws.
        if (messageId == null) {
            response = new ApiResponse(false, "messageId is null");
        } else {
            // With a messageId present, a missing server URL throws, while a missing address below
            // is reported through the callback.
            if (scheduler.serverData.getServerUrl() == null) {
                throw new NullPointerException("server url is NULL");
            }
            if (address != null) {
                StatusCallback statusCallback = new StatusCallback(scheduler, messageId, callback);
                RetrofitClient.getInstance(scheduler.context).configure(scheduler.context, scheduler.serverData);
                // Sends status code 2, the same value markMsgListAsRead treats as already set, and
                // the request's result goes to statusCallback.
                RetrofitClient.getInstance(scheduler.context)
                        .updateStatusAsync(scheduler.context, address, messageId, 2, null, additionalHeaders, null,
                                statusCallback);
                // Returns here so that the caller's callback is invoked only once, by
                // statusCallback, rather than also with the failure response below.
                return;
            }
            response = new ApiResponse(false, "address is NULL");
        }
        callback.getResponse(response);
    }

    /**
     * Установка всем сообщениям, не имеющим статус прочитано,
     * статуса прочитано.
     */
    @Keep
    public void markAllAsRead() {
        // Has no callback, so a missing server URL or address is signalled only by throwing
        // NullPointerException; the work runs later in the background.
        DeliveryScheduler scheduler = this.notificationRepository;
        String address = EncryptedPreferences.getInstance(this.context).getString("address");
        HttpHeaderManager schedulerHeaderManager = scheduler.headerManager;
        Map<String, String> additionalHeaders = schedulerHeaderManager != null
                ? schedulerHeaderManager.getAdditionalHeaders("notifications") : null;
        if (scheduler.serverData.getServerUrl() == null) {
            throw new NullPointerException("server url is NULL");
        }
        if (address == null) {
            throw new NullPointerException("address is NULL");
        }
        // The first worker may run without a network, while the second is held until the device is
        // connected.
        Constraints anyNetwork = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .setRequiresBatteryNotLow(false)
                .setRequiresCharging(false)
                .setRequiresStorageNotLow(false)
                .setRequiresDeviceIdle(false)
                .build();
        Constraints connected = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .setRequiresCharging(false)
                .setRequiresStorageNotLow(false)
                .setRequiresDeviceIdle(false)
                .build();
        // Server URL, login, password, address and headers are copied into the work input because
        // the workers run outside this object and cannot read its fields.
        Data inputData = new Data.Builder()
                .putString("server_url", scheduler.serverData.getServerUrl())
                .putString("server_login", scheduler.serverData.getServerLogin())
                .putString("server_password", scheduler.serverData.getServerPassword())
                .putString("address", address)
                .putString("headers", scheduler.gson.toJson(additionalHeaders))
                .build();
        // Only this first request is given input data; the next one receives its output.
        OneTimeWorkRequest getNotReadStatuses = new OneTimeWorkRequest.Builder(GetNotReadStatusesWorker.class)
                .setConstraints(anyNetwork)
                .setInputData(inputData)
                .build();
        // WorkManager passes the first worker's output to this one, and the overwriting merger
        // lets keys from that output replace any duplicates.
        OneTimeWorkRequest markAll = new OneTimeWorkRequest.Builder(MarkAllAsReadWorker.class)
                .setConstraints(connected)
                .setInputMerger(OverwritingInputMerger.class)
                .build();
        // The chain runs in order, and WorkManager does not run markAll if the status fetch fails.
        WorkManager.getInstance(scheduler.context).beginWith(getNotReadStatuses).then(markAll).enqueue();
    }

    /**
     * Установка статуса прочитано сообщениям из входного списка,
     * не имеющим этого статуса.
     */
    @Keep
    public void markMsgListAsRead(List<MessageData> messages) {
        // The address is read once for the whole list; the messages argument must not be null.
        String address = EncryptedPreferences.getInstance(this.context).getString("address");
        for (MessageData message : messages) {
            // Messages whose internal status is already 2 are skipped. Each remaining message gets
            // its own four-step chain, so a list with statuses 1, 2 and 0 enqueues two chains.
            if (message.getStatusNameInternal() != 2) {
                DeliveryScheduler scheduler = this.notificationRepository;
                String messageId = message.getMessageId();
                HttpHeaderManager schedulerHeaderManager = scheduler.headerManager;
                String headersJson = null;
                Map<String, String> additionalHeaders;
                if (schedulerHeaderManager != null) {
                    additionalHeaders = schedulerHeaderManager.getAdditionalHeaders("notifications");
                } else {
                    additionalHeaders = null;
                }
                // The checks sit inside the loop, so they throw on the first message that needs
                // updating, before that message's chain is enqueued. A list with no message to
                // update never throws, even without an address.
                if (scheduler.serverData.getServerUrl() == null) {
                    throw new NullPointerException("server url is NULL");
                }
                if (address == null) {
                    throw new NullPointerException("address is NULL");
                }
                Constraints anyNetwork = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                        .setRequiresBatteryNotLow(false)
                        .setRequiresCharging(false)
                        .setRequiresStorageNotLow(false)
                        .setRequiresDeviceIdle(false)
                        .build();
                Constraints connected = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .setRequiresBatteryNotLow(false)
                        .setRequiresCharging(false)
                        .setRequiresStorageNotLow(false)
                        .setRequiresDeviceIdle(false)
                        .build();
                Data.Builder dataBuilder = new Data.Builder()
                        .putString("server_url", scheduler.serverData.getServerUrl())
                        .putString("server_login", scheduler.serverData.getServerLogin())
                        .putString("server_password", scheduler.serverData.getServerPassword())
                        .putString("address", address)
                        .putString("message-id", messageId)
                        .putString("cloud", null);
                // Headers are serialized only when a manager supplied them; otherwise the
                // "headers" input stays null.
                if (additionalHeaders != null) {
                    headersJson = new Gson().toJson(additionalHeaders);
                }
                Data inputData = dataBuilder.putString("headers", headersJson).build();
                // Only the first worker gets this input; each later worker receives the previous
                // one's output through the overwriting merger.
                OneTimeWorkRequest checkDelivered = new OneTimeWorkRequest.Builder(CheckDeliveredWorker.class)
                        .setConstraints(anyNetwork)
                        .setInputData(inputData)
                        .build();
                OneTimeWorkRequest checkRead = new OneTimeWorkRequest.Builder(CheckReadWorker.class)
                        .setConstraints(anyNetwork)
                        .setInputMerger(OverwritingInputMerger.class)
                        .build();
                // Both send steps need a connection and are retried with exponential backoff
                // starting at 10000 ms, so the waits grow from ten seconds.
                OneTimeWorkRequest sendDelivered = new OneTimeWorkRequest.Builder(SendDeliveredWorker.class)
                        .setConstraints(connected)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                        .setInputMerger(OverwritingInputMerger.class)
                        .build();
                OneTimeWorkRequest sendRead = new OneTimeWorkRequest.Builder(SendReadWorker.class)
                        .setConstraints(connected)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                        .setInputMerger(OverwritingInputMerger.class)
                        .build();
                // The order is fixed: check delivered, send delivered, check read, send read. In
                // WorkManager a failed step stops the steps after it.
                WorkManager.getInstance(scheduler.context)
                        .beginWith(checkDelivered)
                        .then(sendDelivered)
                        .then(checkRead)
                        .then(sendRead)
                        .enqueue();
                sendRead.getId();
            }
        }
    }

    /**
     * Возвращает список сообщений, загруженных с сервера.
     *
     * @return Список сообщений или null, если адрес абонента не сохранен.
     */
    @Keep
    public Single<HistoryResponse> getHistory(String address,
                                                  String client,
                                                  String date1,
                                                  String date2,
                                                  String limit,
                                                  String offset) {
        // The stored address decides whether a request is made at all, while the address parameter
        // is passed separately and may be null, as the shorter overloads pass.
        String addressExf = EncryptedPreferences.getInstance(this.context).getString("address");
        Single<HistoryResponse> history = null;
        // Without a stored address no request is made, and the method returns null, not an
        // Single. Callers must check for null.
        if (addressExf != null) {
            // Every filter is a string and any of them may be null; the shorter overloads pass
            // null for all except offset.
            HistoryQuery params = new HistoryQuery(client, date1, date2, limit, offset);
            HttpHeaderManager historyHeaderManager = this.historyRepository.headerManager;
            Map<String, String> additionalHeaders = historyHeaderManager != null
                    ? historyHeaderManager.getAdditionalHeaders("push/messages/history/get") : null;
            // The request goes through RetrofitClient with the "push/messages/history/get"
            // headers, and its result comes back as the returned Single.
            history = RetrofitClient.getInstance(this.context)
                    .getHistory(this.context, addressExf, address, params, additionalHeaders);
        }
        return history;
    }

    /**
     * Возвращает список сообщений, загруженных с сервера.
     *
     * @return Список сообщений.
     */
    @Keep
    public Single<HistoryResponse> getHistory(String address, String offset) {
        // Delegates with null client, date range and limit.
        return this.getHistory(address, null, null, null, null, offset);
    }

    /**
     * Возвращает список сообщений, загруженных с сервера.
     *
     * @return Список сообщений.
     */
    @Keep
    public Single<HistoryResponse> getHistory(String offset) {
        // Delegates with a null address parameter and null filters, keeping only the offset.
        return this.getHistory(null, null, null, null, null, offset);
    }

//---------------------------------------------------------------------------
// Дополнительный контент и самопроверка SDK.
//---------------------------------------------------------------------------

    /**
     * Метод получения контента для сообщения со статусом "Extra Content", полученное
     * от сервера.
     *
     * @param messageId Уникальный идентификатор сообщения
     * @param callback  Результат загрузки
     */
    @Keep
    public void downloadExtraContent(String messageId, DownloadContentCallback callback) {
        // Builds the signed download request here, using the extra-content repository's server
        // data and header manager.
        ExtraContentRepository repository = this.extraContentRepository;
        String address = EncryptedPreferences.getInstance(this.context).getString("address");
        HttpHeaderManager repositoryHeaderManager = repository.headerManager;
        Map<String, String> additionalHeaders = repositoryHeaderManager != null
                ? repositoryHeaderManager.getAdditionalHeaders("content/download") : null;
        ApiResponse response;
        // The checks run in the order messageId, address, server URL. Unlike the subscribe
        // methods, each failure here is logged and reported through the callback, and none of them
        // throws.
        if (messageId == null) {
            LogWriter.getInstance(repository.context)
                    .logDownloadContent("error", "error", null, repository.context.getString(R.string.wcs_error_message_null),
                            1, null, "extra-content-repository");
            response = new ApiResponse(false, "messageId is null");
        } else if (address == null) {
            LogWriter.getInstance(repository.context)
                    .logDownloadContent("error", "error", null, repository.context.getString(R.string.wcs_error_address_null),
                            1, messageId, "extra-content-repository");
            response = new ApiResponse(false, "address is NULL");
        } else {
            if (repository.serverData.getServerUrl() != null) {
                ExtraContentCallback contentCallback = new ExtraContentCallback(repository, messageId, callback);
                RetrofitClient.getInstance(repository.context).configure(repository.context, repository.serverData);
                RetrofitClient retrofitClient = RetrofitClient.getInstance(repository.context);
                Context requestContext = repository.context;
                // The signed text is the address followed by the message id. For example, "a1" and
                // "m5" give "a1m5".
                String signature = RequestSigner.getInstance(requestContext, address)
                        .sign(requestContext, "content/download", String.format("%s%s", address, messageId));
                retrofitClient.api.downloadFile(address, messageId, signature,
                        retrofitClient.buildHeaders(requestContext, "all", additionalHeaders)).enqueue(contentCallback);
                // Returns so that only contentCallback reports the download result.
                return;
            }
            LogWriter.getInstance(repository.context)
                    .logDownloadContent("error", "error", null, repository.context.getString(R.string.wcs_error_server_null),
                            1, messageId, "extra-content-repository");
            response = new ApiResponse(false, "serverUrl is NULL");
        }
        // Reached only on one of the three failures, each of which has already been logged.
        callback.getResponse(response);
    }

    /**
     * Подписка на получение обратной связи результата self-check.
     *
     * @param clientId Подписка на обработку внутреннего сообщения с
     *                 указанием пользовательского идентификатора клиента.
     * @return Observable
     */
    @Keep
    public Observable<StatusResponse> selfCheck(String clientId) {
        // Delegates with null token, provider and device.
        return this.selfCheck(null, null, null, clientId);
    }

    /**
     * Подписка на получение обратной связи результата self-check.
     *
     * @param provider Провайдер GCM или HCM или XCM.
     * @param clientId Подписка на обработку внутреннего сообщения с
     *                 указанием пользовательского идентификатора клиента.
     * @return Observable
     */
    @Keep
    public Observable<StatusResponse> selfCheck(String provider, String clientId) {
        // Delegates with the given provider and null token and device.
        return this.selfCheck(provider, null, null, clientId);
    }

    /**
     * Подписка на получение обратной связи результата self-check.
     *
     * @param provider Провайдер GCM или HCM или XCM.
     * @param device   Идентификатор устройства.
     * @return Observable
     */
    @Keep
    public Observable<StatusResponse> selfCheck(String provider, String device, String clientId) {
        // The three arguments are forwarded one position along, with a null token in front.
        return this.selfCheck(null, provider, device, clientId);
    }

    /**
     * Подписка на получение обратной связи результата self-check.
     *
     * @param provider Провайдер GCM или HCM или XCM.
     * @param device   Идентификатор устройства.
     * @return Observable
     */
    @Keep
    public Observable<StatusResponse> selfCheck(String token, String provider, String device, String clientId) {
        // Errors from the manager's Observable are passed to RetryWithDelay through retryWhen,
        // which decides when to resubscribe. Each resubscription repeats the self-check with the
        // same four arguments.
        return this.selfCheckService.subscribe(token, provider, device, clientId)
                .retryWhen(new RetryWithDelay(3, 5000));
    }

}
