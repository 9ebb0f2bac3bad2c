/*
 * Turns incoming push payloads into WingsMessage objects and then acts on them. The static
 * factories map FCM, Huawei and Xiaomi message objects, or a JSON string, onto one constructor
 * taking a cloud label, a target, a message id, two flags, a TTL and a data map. processingMessage
 * takes such a message along with the repositories and scheduler the caller supplies. It checks
 * for a stored subscription, parses the data into a Message, runs storage cleanup and extracts
 * optional trackData. It then branches on the message type to send logs, schedule delivery
 * reports, chain status workers, or show a notification and queue an icon download.
 */
package ru.elletra.push.sdk.utils;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OverwritingInputMerger;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.firebase.messaging.RemoteMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import app.subscribe.ClassifierRepository;
import app.subscribe.DeliveryScheduler;
import app.subscribe.LogsRepository;
import app.subscribe.MessageRepository;
import app.subscribe.SettingsRepository;
import app.subscribe.SubscribeRepository;

import ru.elletra.push.sdk.api.IServerData;
import ru.elletra.push.sdk.api.header.HttpHeaderManager;
import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.content.worker.DownloadAndSaveIconWorker;
import ru.elletra.push.sdk.model.messaging.NotificationHelper;
import ru.elletra.push.sdk.model.push.Message;
import ru.elletra.push.sdk.model.push.WingsMessage;
import ru.elletra.push.sdk.model.status.worker.GetUnsentStatusesWorker;
import ru.elletra.push.sdk.model.status.worker.RetryDeliveredWorker;
import ru.elletra.push.sdk.storage.EncryptedPreferences;
import ru.elletra.push.sdk.storage.StorageCleaner;

@Keep
public class WingsMessageFactory {
    private static final String LOGGER_NAME = ru.elletra.push.sdk.utils.WingsMessageFactory.class.getCanonicalName();

    @Keep
    public static WingsMessage fromFirebaseMessage(RemoteMessage fcmMessage) {
        // Both flags are passed as false, the sender id goes in the target position, and the data
        // map is passed through as it is.
        return new WingsMessage(
                "google",
                fcmMessage.getFrom(),
                fcmMessage.getMessageId(),
                false,
                fcmMessage.getTtl(),
                false,
                fcmMessage.getData()
        );
    }

    @Keep
    public static WingsMessage fromHuaweiMessage(com.huawei.hms.push.RemoteMessage hcmMessage) {
        return new WingsMessage(
                "huawei",
                hcmMessage.getFrom(),
                hcmMessage.getMessageId(),
                false,
                hcmMessage.getTtl(),
                false,
                hcmMessage.getDataOfMap()
        );
    }

    @Keep
    public static WingsMessage fromXiaomiMessage(MiPushMessage xcmMessage) {
        // When "callback.param" is present, its second colon-separated part becomes the message
        // id, so "x:42" gives "42". A value with no colon throws ArrayIndexOutOfBoundsException.
        // Without that extra, the Xiaomi message id is used.
        String messageId = (xcmMessage.getExtra().get("callback.param") != null) ? xcmMessage.getExtra().get("callback.param").split(":")[1] : xcmMessage.getMessageId();
        // The extras map is changed in place, so the data map carries message_id, title and body
        // under the keys that processingMessage later reads.
        xcmMessage.getExtra().put("message_id", messageId);
        xcmMessage.getExtra().put("title", xcmMessage.getTitle());
        xcmMessage.getExtra().put("body", xcmMessage.getContent());
        xcmMessage.getExtra().put("is_silent", xcmMessage.getExtra().get("is_silent"));

        // Here the pass-through value fills the TTL position, and isArrivedMessage fills the
        // delivery-receipt position.
        return new WingsMessage(
                "xiaomi",
                xcmMessage.getTopic(),
                messageId,
                false,
                xcmMessage.getPassThrough(),
                xcmMessage.isArrivedMessage(),
                xcmMessage.getExtra()
        );
    }

    /**
     * Expects a JSON object with a "data" object and the fields "to", "message_id" and
     * "time_to_live". JSONObject.getString coerces numbers, so "time_to_live": 3600 and "3600"
     * both give 3600. Null or empty input, a missing field, bad JSON or a non-integer TTL returns
     * null instead of throwing.
     */
    public static WingsMessage parseWingsMessage(@Nullable String msg, String cloud) {
        try {
            if (msg == null || msg.isEmpty()) {
                return null;
            }
            JSONObject res = new JSONObject(msg);

            JSONObject data = res.getJSONObject("data");
            Map<String, String> dataMap = new LinkedHashMap<>();

            // Every data value is stored as a string, and the LinkedHashMap keeps keys in the
            // order the iterator returns them.
            for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
                String key = iter.next();
                dataMap.put(key, data.getString(key));
            }

            // Each flag is true only when the field exists and its string form is "true", in any
            // letter case. An absent field or any other value gives false.
            boolean mutable = res.has("mutable_content") && Boolean.parseBoolean(res.getString("mutable_content"));
            boolean deliveryReceiptRequested = res.has("delivery_receipt_requested") && Boolean.parseBoolean(res.getString("delivery_receipt_requested"));

            return new WingsMessage(
                    cloud,
                    res.getString("to"),
                    res.getString("message_id"),
                    mutable,
                    Integer.parseInt(res.getString("time_to_live")),
                    deliveryReceiptRequested,
                    dataMap
            );
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns the parsed Message, or null when there is no subscription, parsing fails or the
     * parser returns null. Exceptions that are not caught here propagate to the caller, such as a
     * NumberFormatException from storage cleanup or the NullPointerException thrown for missing
     * notification settings.
     */
    public Message processingMessage(
            Context context,
            IServerData serverData,
            HttpHeaderManager headerManager,
            SubscribeRepository subscribeRepository,
            MessageRepository messageRepository,
            LogsRepository logsRepository,
            DeliveryScheduler deliveryScheduler,
            NotificationHelper notifyHelper,
            SettingsRepository settingsRepository,
            ClassifierRepository classifierRepository,
            WingsMessage wingsMessage,
            String deviceId,
            boolean isMessageBackground
    ) {
        try {
            // Without a stored address the message is not parsed. A non-empty message with an id
            // is logged and scheduled for delivery, using deviceId as the address, the raw data
            // map and a false flag. null is returned in either case.
            if (!subscribeRepository.hasStoredAddress()) {
                if (!wingsMessage.getData().isEmpty() && wingsMessage.getMessageId() != null) {
                    LogWriter.getInstance(context).logEvent("info", "messageReceived", "success",
                            null, null, 1, "no subscription found", wingsMessage.getMessageId(), LOGGER_NAME);

                    deliveryScheduler.scheduleDelivery(serverData, deviceId, wingsMessage.getMessageId(),
                            wingsMessage.getCloud(), headerManager.getAdditionalHeaders("notifications"),
                            wingsMessage.getData(), false);
                }
                return null;
            }
        } catch (ExecutionException | InterruptedException ex) {
            // If the subscription check itself fails, the error is logged and processing continues
            // as though an address exists.
            LogWriter.getInstance(context).logEvent("error", "messageReceived", "error",
                    null, ex.getMessage(), 1, null, wingsMessage.getMessageId(), LOGGER_NAME);
        }

        // The stored address may be null. Types 2 and 0 pass it to scheduleDelivery unchanged,
        // while type 3 checks it first.
        String address = EncryptedPreferences.getInstance(context).getString("address");
        Message msg;
        try {
            msg = messageRepository.parseMessage(wingsMessage.getCloud(), wingsMessage.getData(), 0, 0);
        } catch (ExecutionException | InterruptedException ex) {
            LogWriter.getInstance(context).logEvent("error", "messageReceived", "error",
                    null, ex.getMessage(), 1, null, wingsMessage.getData().get("message_id"), LOGGER_NAME);
            return null;
        }

        if (msg == null) {
            LogWriter.getInstance(context).logEvent("error", "messageReceived", "success",
                    null, null, 1, "message is NULL", wingsMessage.getData().get("message_id"), LOGGER_NAME);
            return null;
        }

        String messageId = msg.getMessageId();
        String cloud = wingsMessage.getCloud();
        String customData = wingsMessage.getData().get("custom_data");
        // Cleanup runs for every message that parsed, before the type branch, and it uses the
        // repository's context rather than the one passed in.
        StorageCleaner.cleanup(messageRepository.context);
        HashMap<String, String> trackData = null;
        // trackData stays null unless the message id, "custom_data", a parseable JSON object and
        // its "trackData" member all exist, and each missing step logs an info event. Example:
        // custom_data {"trackData":{"c":"a","n":2}} gives {c=a, n=2}, because getAsString turns
        // the number into "2".
        if (messageId == null) {
            LogWriter.getInstance(messageRepository.context).logEvent("info", "trackData", "success", null, null, 1, cloud + " messageId is NULL", messageId, "message-repository");
        } else if (customData == null) {
            LogWriter.getInstance(messageRepository.context).logEvent("info", "trackData", "success", null, null, 1, cloud + " customData is NULL", messageId, "message-repository");
        } else {
            JsonObject customDataJson = parseJsonObjectOrNull(messageRepository.gson, customData);
            if (customDataJson == null) {
                LogWriter.getInstance(messageRepository.context).logEvent("info", "trackData", "success", null, null, 1, cloud + " customDataJson is NULL", messageId, "message-repository");
            } else {
                // getAsJsonObject casts the member, so a "trackData" value that is not a JSON
                // object throws ClassCastException out of this method.
                JsonObject trackDataJson = customDataJson.getAsJsonObject("trackData");
                if (trackDataJson == null) {
                    LogWriter.getInstance(messageRepository.context).logEvent("info", "trackData", "success", null, null, 1, cloud + " trackDataJson is NULL", messageId, "message-repository");
                } else {
                    trackData = new HashMap<>();
                    for (String key : trackDataJson.keySet()) {
                        trackData.put(key, trackDataJson.get(key).getAsString());
                    }
                }
            }
        }

        // Type 1 sends logs with the stored client and device values and returns without
        // scheduling a delivery report.
        if (msg.getType() == 1) {
            logsRepository.sendLogs(EncryptedPreferences.getInstance(context).getString("client"), EncryptedPreferences.getInstance(context).getString("device"));
            return msg;
        } else if (msg.getType() == 2) {
            // Type 2 schedules delivery with trackData and a true final flag, while type 0 below
            // passes false.
            deliveryScheduler.scheduleDelivery(serverData, address, msg.getMessageId(), wingsMessage.getCloud(),
                    headerManager.getAdditionalHeaders("notifications"), trackData, true);
            return msg;
        } else if (msg.getType() == 3) {
            String deliveryCloud = wingsMessage.getCloud();
            if (address == null) {
                LogWriter.getInstance(deliveryScheduler.context).logEvent("error", "sendDelivered", "error",
                        null, deliveryCloud + " address is NULL", 1, null, null, "status-repository");
            } else {
                // Type 3 needs an address. Without one it only logs and still returns the message.
                // The status fetch has no network requirement, while the retry step needs a
                // connection.
                Constraints.Builder statusesConstraints = new Constraints.Builder();
                statusesConstraints.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
                statusesConstraints.setRequiresBatteryNotLow(false);
                statusesConstraints.setRequiresCharging(false);
                statusesConstraints.setRequiresStorageNotLow(false);
                statusesConstraints.setRequiresDeviceIdle(false);
                Constraints.Builder retryConstraints = new Constraints.Builder();
                retryConstraints.setRequiredNetworkType(NetworkType.CONNECTED);
                retryConstraints.setRequiresBatteryNotLow(false);
                retryConstraints.setRequiresCharging(false);
                retryConstraints.setRequiresStorageNotLow(false);
                retryConstraints.setRequiresDeviceIdle(false);
                // The server URL, login, password, address and cloud go to the first worker as
                // input data. The headers are serialized to JSON, or stored as null when none are
                // returned.
                Data.Builder statusesInput = new Data.Builder()
                        .putString("server_url", deliveryScheduler.serverData.getServerUrl())
                        .putString("server_login", deliveryScheduler.serverData.getServerLogin())
                        .putString("server_password", deliveryScheduler.serverData.getServerPassword())
                        .putString("address", address)
                        .putString("cloud", deliveryCloud);
                Map<String, String> additionalHeaders = deliveryScheduler.headerManager.getAdditionalHeaders("getNotification");
                statusesInput.putString("headers",
                        additionalHeaders != null ? new Gson().toJson(additionalHeaders) : null);
                OneTimeWorkRequest statusesRequest = new OneTimeWorkRequest.Builder(GetUnsentStatusesWorker.class)
                        .setConstraints(statusesConstraints.build())
                        .setInputData(statusesInput.build())
                        .build();
                // The retry worker gets no input of its own, because OverwritingInputMerger builds
                // its input from its prerequisite's output. then() makes it run only after the
                // status fetch succeeds, and failed runs back off exponentially starting at 10
                // seconds.
                OneTimeWorkRequest retryRequest = new OneTimeWorkRequest.Builder(RetryDeliveredWorker.class)
                        .setConstraints(retryConstraints.build())
                        .setInputMerger(OverwritingInputMerger.class)
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                        .build();
                // fetch unsent statuses first, then retry delivery reports
                WorkManager.getInstance(deliveryScheduler.context).beginWith(statusesRequest).then(retryRequest).enqueue();
            }
            return msg;
        }
        // Type 0 is the only type that shows a notification and queues an icon download. Any type
        // other than 0 to 3 falls through to the final return after cleanup and trackData parsing.
        if (msg.getType() == 0) {
            // A notification is built only for messages not received in the background, while
            // delivery scheduling below runs in both cases.
            if (!isMessageBackground) {
                Map<String, String> notifyData = wingsMessage.getData();
                int notificationId = msg.getNotificationId();
                if (notifyData != null) {
                    // Each missing setting is logged and then thrown as a NullPointerException,
                    // which leaves this method before delivery is scheduled.
                    if (notifyHelper.packageName == null) {
                        LogWriter.getInstance(notifyHelper.context).logEvent("error", "notifyManager", "error",
                                null, null, 1, "packageName is NULL", null, "notify-manager");
                        throw new NullPointerException("packageName is NULL");
                    }
                    if (notifyHelper.pendingIntentAction == null) {
                        LogWriter.getInstance(notifyHelper.context).logEvent("error", "notifyManager", "error",
                                null, null, 1, "pendingIntentClsName is NULL", null, "notify-manager");
                        throw new NullPointerException("pendingIntentClsName is NULL");
                    }
                    if (notifyHelper.channelId == null) {
                        LogWriter.getInstance(notifyHelper.context).logEvent("error", "notifyManager", "error",
                                null, null, 1, "channelId is NULL", null, "notify-manager");
                        throw new NullPointerException("channelId is NULL");
                    }
                    String title = notifyData.get("title");
                    String body = notifyData.get("body");
                    // The id is read from "message_id", falling back to "message-id", and is put
                    // on the intent as the "message-id" extra.
                    String notifyMessageId = notifyData.get("message_id") != null ? notifyData.get("message_id") : notifyData.get("message-id");
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(notifyHelper.context, notifyHelper.channelId);
                    Intent intent = new Intent("ru.wsoft.push.sdk.SHOW_MESSAGE");
                    intent.setComponent(new ComponentName(notifyHelper.packageName, notifyHelper.pendingIntentAction));
                    intent.putExtra("message-id", notifyMessageId);
                    // Android 12+ requires an explicit mutability flag
                    int flags;
                    if (Build.VERSION.SDK_INT >= 31) {
                        flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                    } else {
                        flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    }
                    // notificationId doubles as the PendingIntent request code, so each
                    // notification id keeps its own intent. FLAG_UPDATE_CURRENT replaces the
                    // extras when the same id is reused.
                    builder.setContentIntent(PendingIntent.getActivity(notifyHelper.context, notificationId, intent, flags));
                    if (title != null) {
                        builder.setContentTitle(title);
                    }
                    // The title is set only when present, while the body is set even when null.
                    // Priority 1 is NotificationCompat.PRIORITY_HIGH.
                    builder.setContentText(body);
                    builder.setPriority(1);
                    builder.setOnlyAlertOnce(true);
                    builder.setAutoCancel(true);
                    builder.setSmallIcon(notifyHelper.drawableId);
                    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    LogWriter.getInstance(notifyHelper.context).logEvent("info", "notifyManager", "success",
                            null, null, 1, "title: " + title + " notification id: " + notificationId, null, "notify-manager");
                    // Posting with notificationId replaces any notification already shown with the
                    // same id.
                    NotificationManagerCompat.from(notifyHelper.context).notify(notificationId, builder.build());
                }
            }

            deliveryScheduler.scheduleDelivery(serverData, address, msg.getMessageId(), wingsMessage.getCloud(),
                    headerManager.getAdditionalHeaders("notifications"), trackData, false);

            Map<String, String> iconData = wingsMessage.getData();
            String iconCustomData = iconData.get("custom_data");
            String iconUrl = null;
            LogWriter.getInstance(settingsRepository.context).logEvent("trace", "iconData", "success",
                    null, null, 1, "parsing icon data", iconData.get("message-id"), "icon-repository");
            // The icon URL is taken from "icon-image-url" inside custom_data. custom_data that
            // cannot be parsed is skipped without a log, while a missing key is logged as an
            // error.
            if (iconCustomData != null) {
                JsonObject iconJson = parseJsonObjectOrNull(settingsRepository.gson, iconCustomData);
                if (iconJson != null) {
                    JsonElement iconElement = iconJson.get("icon-image-url");
                    if (iconElement == null) {
                        LogWriter.getInstance(settingsRepository.context).logEvent("error", "iconData", "error",
                                null, null, 1, "parsing icon data, icon url is NULL", iconData.get("message-id"), "icon-repository");
                    } else {
                        iconUrl = iconElement.getAsString();
                    }
                }
            }
            // The classifier is parsed for every type 0 message, before the icon download is
            // queued.
            classifierRepository.parseClassifier(msg.getMessageId(), wingsMessage.getData());
            if (iconUrl != null && !TextUtils.isEmpty(iconUrl)) {
                String iconMessageId = msg.getMessageId();
                // The download waits for a network connection and receives the message id and URL
                // as input. It is enqueued as plain work with no unique name, so a repeated
                // message queues another download.
                Constraints.Builder iconConstraints = new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(false).setRequiresCharging(false).setRequiresStorageNotLow(false);
                iconConstraints.setRequiresDeviceIdle(false);
                Data iconInput = new Data.Builder().putString("message-id", iconMessageId).putString("icon-image-url", iconUrl)
                        .build();
                WorkRequest iconRequest = new OneTimeWorkRequest.Builder(DownloadAndSaveIconWorker.class)
                        .setConstraints(iconConstraints.build())
                        .setInputData(iconInput)
                        .build();
                WorkManager.getInstance(settingsRepository.context).enqueue(iconRequest);
                iconRequest.getId();
            }
        }

        return msg;
    }

    /**
     * Only JsonSyntaxException is turned into null, and any other exception from Gson propagates.
     */
    private static JsonObject parseJsonObjectOrNull(Gson gson, String json) {
        try {
            return gson.fromJson(json, JsonObject.class);
        } catch (JsonSyntaxException ex) {
            return null;
        }
    }
}
