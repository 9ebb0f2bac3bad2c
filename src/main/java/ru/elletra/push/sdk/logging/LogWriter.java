/*
 * Turns SDK events into one-element JSON arrays and writes them through tinylog at info, error or
 * trace level. Each public log method packs its arguments into an ordered map of extras inside a
 * RequestParams and passes it to writeLog. writeLog sets the tinylog thread context from the
 * message id, picks the level and serializes the record with toJson. toJson merges the extras with
 * a timestamp, device build fields, and client, device and app-version values read from
 * EncryptedPreferences. The constructor sets the tinylog.directory system property to the logs
 * folder.
 */
package ru.elletra.push.sdk.logging;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.model.RequestParams;

import ru.elletra.push.sdk.storage.EncryptedPreferences;
import ru.elletra.push.sdk.utils.StringUtils;

import org.tinylog.Logger;
import org.tinylog.TaggedLogger;
import org.tinylog.ThreadContext;

public class LogWriter {

    public static LogWriter instance;
    public final Context context;

    public LogWriter(Context context) {
        this.context = context;
        // Sets a process-wide system property to the logs folder path. Getting LogDirectory here
        // also creates that folder as a side effect.
        System.setProperty("tinylog.directory", LogDirectory.getInstance(context).getLogsDir());
    }


    /**
     * Double-checked lazy creation. The first caller's context is kept and used for every later
     * preferences lookup.
     */
    public static LogWriter getInstance(Context context) {
        if (instance == null) {
            synchronized (LogWriter.class) {
                if (instance == null) {
                    instance = new LogWriter(context);
                }
            }
        }
        return instance;
    }

    public final String toJson(RequestParams logRecord) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe. The
        // time uses the default time zone and carries no zone suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String currentTimestamp = sdf.format(new Date());
        EncryptedPreferences prefs = EncryptedPreferences.getInstance(context);

        JSONObject additionalData = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : logRecord.extras.entrySet()) {

                // A "result" value that starts with '{' is parsed as a JSON object and its keys
                // are lifted into additional-data. For example, result {"a":1} yields
                // additional-data.a = 1 and no "result" key. Every other entry is copied as a
                // string. An empty result value throws StringIndexOutOfBoundsException from
                // charAt(0), which is not caught here.
                if (entry.getKey().equals("result") && entry.getValue().charAt(0) == '{') {
                    JSONObject object = new JSONObject(entry.getValue());
                    for (Iterator iterator = object.keys(); iterator.hasNext(); ) {
                        String key = iterator.next().toString();
                        // put replaces an existing key. A lifted key therefore overwrites an
                        // earlier extra of the same name, and later extras can overwrite it in
                        // turn.
                        additionalData.put(key, object.get(key));
                    }
                } else {
                    additionalData.put(entry.getKey(), entry.getValue());
                }

            }

            String client = prefs.getString("client");
            String device = prefs.getString("device");
            String appVersion = prefs.getString("app-version");

            // Each nullable field is replaced by the literal text "null", so every key is always
            // present. additional-data is nested as an object, not as a string.
            JSONObject jsonObj = new JSONObject()
                    .put("event-date", currentTimestamp == null ? "null" : currentTimestamp)
                    .put("event", logRecord.key == null ? "null" : logRecord.key)
                    .put("message-id", logRecord.value == null ? "null" : logRecord.value)
                    .put("client", client == null ? "null" : client)
                    .put("device", device == null ? "null" : device)
                    .put("vendor", Build.MANUFACTURER == null ? "null" : Build.MANUFACTURER)
                    .put("model", Build.MODEL == null ? "null" : Build.MODEL)
                    .put("platform", "Android")
                    .put("platform-version", String.valueOf(Build.VERSION.RELEASE))
                    .put("firmware", Build.HOST == null ? "null" : Build.HOST)
                    .put("firmware-version", Build.VERSION.INCREMENTAL == null ? "null" : Build.VERSION.INCREMENTAL)
                    .put("sdk-version", "1.6.1.3")
                    .put("app-version", appVersion == null ? "null" : appVersion)
                    .put("additional-data", additionalData);

            // Each log line is the text of a one-element JSON array.
            JSONArray array = new JSONArray();
            array.put(jsonObj);

            return array.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error, this fixed text becomes the log line in place of the record.
            return "convertLogToJson error";
        }
    }

    /**
     * Stores tag, which is the message id from writeLog, in tinylog's per-thread context under
     * "tinylog.context". A null tag clears it to an empty string. The value stays on this thread
     * until the next call replaces it.
     */
    public final TaggedLogger getLogger(String tag, String callerTag) {
        if (tag != null) {
            ThreadContext.put("tinylog.context", tag);
        } else {
            ThreadContext.put("tinylog.context", "");
        }

        // A null caller tag becomes the empty tag.
        return callerTag != null ? Logger.tag(callerTag) : Logger.tag("");
    }

    public void logSendStatus(
            String level,
            String result,
            String errorCode,
            String errorDescription,
            Integer attempt,
            String status,
            String cloud,
            String isSilent,
            String messageId,
            String callerTag) {

        // Event "sendStatus", with messageId as both the record value and the context tag. The
        // LinkedHashMap keeps the extras in the order they are put.
        writeLog(
                level,
                new RequestParams("sendStatus", messageId, new LinkedHashMap<String, String>() {{
                    put("result", StringUtils.nullToString(result));
                    put("errorCode", StringUtils.nullToString(errorCode));
                    put("errorDescription", StringUtils.nullToString(errorDescription));
                    // Integer.toString(attempt) unboxes attempt. In this and every sibling method,
                    // a null attempt throws NullPointerException before nullToString is reached.
                    put("attemptNumber", StringUtils.nullToString(Integer.toString(attempt)));
                    put("status", StringUtils.nullToString(status));
                    put("cloud", StringUtils.nullToString(cloud));
                    put("isSilent", StringUtils.nullToString(isSilent));
                }})
                , messageId
                , callerTag);
    }

    public void logDownloadContent(
            String level,
            String result,
            String errorCode,
            String errorDescription,
            Integer attempt,
            String messageId,
            String callerTag) {

        // Same shape as sendStatus, without the status, cloud and isSilent entries.
        writeLog(
                level,
                new RequestParams("downloadContent", messageId, new LinkedHashMap<String, String>() {{
                    put("result", StringUtils.nullToString(result));
                    put("errorCode", StringUtils.nullToString(errorCode));
                    put("errorDescription", StringUtils.nullToString(errorDescription));
                    put("attemptNumber", StringUtils.nullToString(Integer.toString(attempt)));
                }})
                , messageId
                , callerTag);
    }

    public void logSubscribe(
            String level,
            String result,
            String errorCode,
            String errorDescription,
            Integer attempt,
            String messageId,
            String callerTag) {

        // Subscription events ignore the messageId argument. Both the record value and the context
        // tag are null, so "message-id" is written as "null" and the thread context is cleared to
        // empty.
        writeLog(
                level,
                new RequestParams("subscribe", null, new LinkedHashMap<String, String>() {{
                    put("result", StringUtils.nullToString(result));
                    put("errorCode", StringUtils.nullToString(errorCode));
                    put("errorDescription", StringUtils.nullToString(errorDescription));
                    put("attemptNumber", StringUtils.nullToString(Integer.toString(attempt)));
                }})
                , null
                , callerTag);
    }

    public void logGetSubscriber(
            String level,
            String result,
            String errorCode,
            String errorDescription,
            Integer attempt,
            String messageId,
            String callerTag) {

        // Same as logSubscribe, under event name "getSubscriber".
        writeLog(
                level,
                new RequestParams("getSubscriber", null, new LinkedHashMap<String, String>() {{
                    put("result", StringUtils.nullToString(result));
                    put("errorCode", StringUtils.nullToString(errorCode));
                    put("errorDescription", StringUtils.nullToString(errorDescription));
                    put("attemptNumber", StringUtils.nullToString(Integer.toString(attempt)));
                }})
                , null
                , callerTag);
    }

    public void logUpdateSubscriber(
            String level,
            String result,
            String errorCode,
            String errorDescription,
            Integer attempt,
            String messageId,
            String callerTag) {

        // Same as logSubscribe, under event name "updateSubscriber".
        writeLog(
                level,
                new RequestParams("updateSubscriber", null, new LinkedHashMap<String, String>() {{
                    put("result", StringUtils.nullToString(result));
                    put("errorCode", StringUtils.nullToString(errorCode));
                    put("errorDescription", StringUtils.nullToString(errorDescription));
                    put("attemptNumber", StringUtils.nullToString(Integer.toString(attempt)));
                }})
                , null
                , callerTag);
    }

    public void logUnsubscribe(
            String level,
            String result,
            String errorCode,
            String errorDescription,
            Integer attempt,
            String messageId,
            String callerTag) {

        // Same as logSubscribe, under event name "unsubscribe".
        writeLog(
                level,
                new RequestParams("unsubscribe", null, new LinkedHashMap<String, String>() {{
                    put("result", StringUtils.nullToString(result));
                    put("errorCode", StringUtils.nullToString(errorCode));
                    put("errorDescription", StringUtils.nullToString(errorDescription));
                    put("attemptNumber", StringUtils.nullToString(Integer.toString(attempt)));
                }})
                , null
                , callerTag);
    }

    public void logGetNotification(
            String level,
            String cloud,
            String originalPriority,
            String priority,
            String isSilent,
            String messageId,
            String callerTag) {

        // Carries no attempt number, so no Integer unboxing can throw here.
        writeLog(
                level,
                new RequestParams("getNotification", messageId, new LinkedHashMap<String, String>() {{
                    put("cloud", StringUtils.nullToString(cloud));
                    put("originalPriority", StringUtils.nullToString(originalPriority));
                    put("priority", StringUtils.nullToString(priority));
                    put("isSilent", StringUtils.nullToString(isSilent));
                }})
                , messageId
                , callerTag);
    }

    /**
     * The getSubscriber event under the name the subscriber callbacks use.
     */
    public void logSubscriberGet(String level, String result, String errorCode, String errorDescription,
                                 Integer attempt, String messageId, String callerTag) {
        logGetSubscriber(level, result, errorCode, errorDescription, attempt, messageId, callerTag);
    }

    /**
     * The updateSubscriber event under the name the subscribe repository uses.
     */
    public void logSubscriberUpdate(String level, String result, String errorCode, String errorDescription,
                                    Integer attempt, String messageId, String callerTag) {
        logUpdateSubscriber(level, result, errorCode, errorDescription, attempt, messageId, callerTag);
    }

    /**
     * {@link #logEvent} under the name the subscriber check uses.
     */
    public void logMethodEvent(String level, String event, String result, String errCode, String errDesc,
                               Integer attempt, String status, String messageId, String callerTag) {
        logEvent(level, event, result, errCode, errDesc, attempt, status, messageId, callerTag);
    }

    /**
     * Generic form in which the caller names the event; it adds "status" to the usual four extras.
     * LogsTransmit reports every upload outcome through this method.
     */
    public void logEvent(String level, String event, String result, String errCode, String errDesc, Integer attempt, String status, String messageId, String callerTag) {
        writeLog(
                level,
                new RequestParams(event, messageId, new LinkedHashMap<String, String>() {{
                    put("result", StringUtils.nullToString(result));
                    put("errorCode", StringUtils.nullToString(errCode));
                    put("errorDescription", StringUtils.nullToString(errDesc));
                    put("attemptNumber", StringUtils.nullToString(Integer.toString(attempt)));
                    put("status", StringUtils.nullToString(status));
                }}),
                messageId,
                callerTag
        );
    }


    /**
     * Only the exact lowercase levels "info", "error" and "trace" write anything. Any other text,
     * such as "warn" or "INFO", is silently dropped, and a null level throws NullPointerException
     * from the string switch. The logger is fetched before toJson runs, so the thread context is
     * already set when the line is written.
     */
    public final void writeLog(String level, RequestParams logRecord, String messageId, String callerTag) {
        switch (level) {
            case "info":
                getLogger(messageId, callerTag).info(toJson(logRecord));
                break;
            case "error":
                getLogger(messageId, callerTag).error(toJson(logRecord));
                break;
            case "trace":
                getLogger(messageId, callerTag).trace(toJson(logRecord));
                break;
        }
    }
}
