/*
 * Base Huawei push service that an app subclasses, wired the same way as the Firebase service.
 * onCreate builds the six repositories and a NotificationHelper on the application context, and
 * points each repository back at this service for headers and server data. Incoming messages go
 * through fromHuaweiMessage and processingMessage. Only a non-null result of type 0 is handed to
 * the subclass's modifyMessage and showMessage. Each new token is kept in EncryptedPreferences
 * under "huaweiToken" for later reads.
 */
package ru.elletra.push.sdk.model.messaging;

import android.content.Context;

import androidx.annotation.Keep;

import app.subscribe.ClassifierRepository;
import app.subscribe.DeliveryScheduler;
import app.subscribe.LogsRepository;
import app.subscribe.MessageRepository;
import app.subscribe.SettingsRepository;
import app.subscribe.SubscribeRepository;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.header.HttpHeaderManager;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.push.Message;
import ru.elletra.push.sdk.model.push.WingsMessage;
import ru.elletra.push.sdk.storage.EncryptedPreferences;
import ru.elletra.push.sdk.utils.WingsMessageFactory;

public abstract class WingsHcmService extends HmsMessageService implements HttpHeaderManager, IServerData {

    static {
        WingsHcmService.class.toString();
    }

    public Context context;
    public NotificationHelper notificationHelper;

    // обработчики запросов
    public SubscribeRepository messageHandler;
    public MessageRepository tokenHandler;
    public DeliveryScheduler deviceHandler;
    public SettingsRepository configHandler;
    public ClassifierRepository statsHandler;
    public LogsRepository logHandler;

    @Keep
    public abstract RemoteMessage modifyMessage(RemoteMessage remoteMessage);

    @Keep
    public abstract void showMessage(RemoteMessage remoteMessage, int notificationId, String channelId);

    @Keep
    public abstract String getDefaultAddress();

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context outlives this service, and it is the context every repository
        // and the helper are built with.
        this.context = this.getApplicationContext();
        this.messageHandler = new SubscribeRepository(context);
        this.tokenHandler = new MessageRepository(context);
        this.deviceHandler = new DeliveryScheduler(context);
        this.configHandler = new SettingsRepository(context);
        this.statsHandler = new ClassifierRepository(context);
        this.logHandler = new LogsRepository(context);
        this.notificationHelper = new NotificationHelper(context);
        // Each repository calls back into this service for headers and server data, so these links
        // must be set before onMessageReceived runs.
        this.messageHandler.headerManager = this;
        this.tokenHandler.headerManager = this;
        this.deviceHandler.headerManager = this;
        this.configHandler.headerManager = this;
        this.statsHandler.headerManager = this;
        this.logHandler.headerManager = this;
        this.messageHandler.serverData = this;
        this.tokenHandler.serverData = this;
        this.deviceHandler.serverData = this;
        this.configHandler.serverData = this;
        this.statsHandler.serverData = this;
        this.logHandler.serverData = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        WingsMessage wingsMessage = WingsMessageFactory.fromHuaweiMessage(remoteMessage);
        Message resultMessage = new WingsMessageFactory().processingMessage(context, this, this, this.messageHandler, this.tokenHandler, this.logHandler, this.deviceHandler, this.notificationHelper, this.configHandler, this.statsHandler, wingsMessage, this.getDefaultAddress(), false);
        if (resultMessage != null && resultMessage.getType() == 0) {
            RemoteMessage modifyMessage = this.modifyMessage(remoteMessage);
            // A null from modifyMessage keeps the original message.
            if(modifyMessage == null){
                modifyMessage = remoteMessage;
            }
            String channelId = this.notificationHelper.channelId;
            // Falls back to "1", the default high-importance channel registered by
            // NotificationHelper.createChannels.
            if(channelId == null){
                channelId = "1";
            }
            this.showMessage(modifyMessage, resultMessage.getNotificationId(), channelId);
        }
    }

    @Override
    public final void onNewToken(String s) {
        super.onNewToken(s);
        EncryptedPreferences.getInstance(context).put("huaweiToken", s);
    }

    @Override
    @Keep
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        // Records the failed send at level 1 with the message id from s and the exception text,
        // tagged wings-hcm-service.
        LogWriter.getInstance(context).logEvent("error", "messageReceived", "error", null, e.getMessage(), Integer.valueOf(1), null, s, "wings-hcm-service");
    }
}
