/*
 * Base Xiaomi push receiver that an app subclasses. It has no onCreate, unlike the two services,
 * so handleMessage builds the repositories and NotificationHelper lazily on first use.
 * onCommandResult rebuilds them every time it runs and then starts the SDK's background service.
 * Notification and pass-through messages both go through handleMessage, which converts the message
 * and runs processingMessage. For a non-null result of type 0, it wraps the possibly modified
 * message in a MiMessage for the subclass's showMessage. The context field is set only by the
 * pass-through callback, and getBaseContext returns that field.
 */
package ru.elletra.push.sdk.model.messaging;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Keep;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.subscribe.ClassifierRepository;
import app.subscribe.DeliveryScheduler;
import app.subscribe.LogsRepository;
import app.subscribe.MessageRepository;
import app.subscribe.SettingsRepository;
import app.subscribe.SubscribeRepository;

import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.header.HttpHeaderManager;
import ru.elletra.push.sdk.model.push.Message;
import ru.elletra.push.sdk.model.push.MiMessage;
import ru.elletra.push.sdk.model.push.WingsMessage;
import ru.elletra.push.sdk.services.ForegroundWingsService;
import ru.elletra.push.sdk.services.WingsService;
import ru.elletra.push.sdk.storage.EncryptedPreferences;
import ru.elletra.push.sdk.utils.WingsMessageFactory;

public abstract class WingsXcmReceiver extends PushMessageReceiver implements HttpHeaderManager, IServerData {

    /**
     * Log tag; toString on a Class gives "class " followed by the fully qualified class name.
     */
    public static final String TAG = WingsXcmReceiver.class.toString();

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
    public abstract MiPushMessage modifyMessage(MiPushMessage remoteMessage);

    @Keep
    public abstract void showMessage(MiMessage remoteMessage, int notificationId, String channelId);

    @Keep
    public abstract String getDefaultAddress();

    @Keep
    public Context getBaseContext() {
        return this.context;
    }

    /**
     * Uses the context passed in by the callback rather than the field, and links every repository
     * back to this receiver for headers and server data.
     */
    public final void initHandlers(Context context) {
        this.messageHandler = new SubscribeRepository(context);
        this.tokenHandler = new MessageRepository(context);
        this.deviceHandler = new DeliveryScheduler(context);
        this.configHandler = new SettingsRepository(context);
        this.statsHandler = new ClassifierRepository(context);
        this.logHandler = new LogsRepository(context);
        this.notificationHelper = new NotificationHelper(context);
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

    public final void handleMessage(Context context, MiPushMessage miPushMessage) {
        // messageHandler serves as the marker for whether initHandlers has run, since all seven
        // objects are created together.
        if (this.messageHandler == null) {
            this.initHandlers(context);
        }
        // Clears the notifications MiPush has posted for this app, and its local notification
        // type, before processing, whatever the processing result turns out to be.
        MiPushClient.clearNotification(context);
        MiPushClient.clearLocalNotificationType(context);
        WingsMessage wingsMessage = WingsMessageFactory.fromXiaomiMessage(miPushMessage);
        Message resultMessage = new WingsMessageFactory().processingMessage(context, this, this, this.messageHandler, this.tokenHandler, this.logHandler, this.deviceHandler, this.notificationHelper, this.configHandler, this.statsHandler, wingsMessage, this.getDefaultAddress(), false);
        if (resultMessage != null && resultMessage.getType() == 0) {
            MiPushMessage modifyMessage = this.modifyMessage(miPushMessage);
            if(modifyMessage == null){
                modifyMessage = miPushMessage;
            }
            // Text fields come from the possibly modified message, but the message id is the one
            // returned by processingMessage.
            MiMessage miMessage = new MiMessage(context, modifyMessage.getTitle(), modifyMessage.getAlias(), modifyMessage.getCategory(), modifyMessage.getContent(), modifyMessage.getDescription(), resultMessage.getMessageId(), modifyMessage.getTopic(), modifyMessage.getUserAccount(), modifyMessage.getExtra(), modifyMessage.getMessageType(), modifyMessage.getNotifyId(), modifyMessage.getNotifyType());
            String channelId = this.notificationHelper.channelId;
            // Falls back to "1", the default high-importance channel from
            // NotificationHelper.createChannels.
            if(channelId == null){
                channelId = "1";
            }
            this.showMessage(miMessage, resultMessage.getNotificationId(), channelId);
        }
    }

    @Override
    @Keep
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Log.d(TAG, "onNotificationMessageClicked");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        Log.d(TAG, "onNotificationMessageArrived: " + miPushMessage.getMessageId());
        // Arrival callbacks reuse the pass-through path but leave the context field unchanged.
        this.handleMessage(context, miPushMessage);
    }

    @Override
    @Keep
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommand) {
        Log.d(TAG, "onReceiveRegisterResult");
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        Log.d(TAG, "onReceivePassThroughMessage: " + miPushMessage.getMessageId());
        // This is the only place the field is stored, and it is what getBaseContext later returns.
        this.context = context;
        this.handleMessage(context, miPushMessage);
    }

    @Override
    @Keep
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommand) {
        // Handlers are rebuilt on every command result, not only the first, which replaces any
        // that handleMessage built earlier.
        this.initHandlers(context);
        EncryptedPreferences prefs = EncryptedPreferences.getInstance(context);
        // Foreground mode needs both a stored service name and the enable flag; otherwise the
        // plain WingsService is started. Either way, the stored client value is passed along as
        // the "client" extra.
        boolean foreground = prefs.getString("foreground_service_name") != null && prefs.getBoolean("foreground_service_enable");
        Intent service = new Intent(context, foreground ? ForegroundWingsService.class : WingsService.class).putExtra("client", prefs.getString("client"));
        if (foreground) {
            // startForegroundService needs API 26 or later, and the started service must then call
            // startForeground promptly or the system stops it.
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        // Each requested permission is only written to the log at error level; nothing here
        // requests it.
        for (String permission : permissions) {
            Log.e("onRequirePermissions", permission);
        }
    }
}
