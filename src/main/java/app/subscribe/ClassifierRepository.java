/*
 * Turns the custom_data JSON of an incoming push payload into a MessageAttributes row and writes
 * it to the local cache. parseClassifier returns quietly when the message id or custom_data is
 * missing or the JSON does not parse. A missing or unparseable sentDate is logged and saved as
 * null instead of stopping the save. The insert runs on a new thread through saveClassifier, so
 * parseClassifier returns before the row exists.
 */
package app.subscribe;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import ru.elletra.push.sdk.logging.LogWriter;
import ru.elletra.push.sdk.model.push.MessageAttributes;
import ru.elletra.push.sdk.storage.LocalCache;

public class ClassifierRepository extends BaseRepository {
    public final Context context;

    public ClassifierRepository(Context context) {
        ClassifierRepository.class.toString();
        this.context = context;
    }

    public void parseClassifier(final String messageId, final Map<String, String> data) {
        String customData = data.get("custom_data");
        if (messageId == null) return;
        if (customData == null) return;
        JsonObject json;
        try {
            // A syntax error returns without logging; Gson yields null for empty input, which the
            // next check catches.
            json = gson.fromJson(customData, JsonObject.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (json == null) return;

        JsonElement classifierId = json.get("classifierId");
        JsonElement classifier = json.get("classifier");
        JsonElement important = json.get("isImportant");
        JsonElement sentDate = json.get("sentDate");

        Date finalSentDate = null;
        if (sentDate != null && !sentDate.isJsonNull()) {
            try {
                String date = sentDate.getAsString();
                // The pattern has no time zone, so the device default zone applies;
                // DateFormat.parse may ignore trailing text, so fractional seconds or a zone
                // suffix after the seconds are dropped rather than rejected.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                finalSentDate = dateFormat.parse(date);
            } catch (ParseException | IllegalStateException e) {
                LogWriter.getInstance(context).logEvent("error", "parseData", "error", null, e.getMessage(), 1, null, messageId, "classifier-repository");
            }
        }
        // All three fields must be present and not JSON null. isImportant becomes 1 only for the
        // string "1"; any other value gives 0.
        if (classifierId != null && classifier != null && important != null
                && !classifierId.isJsonNull() && !classifier.isJsonNull() && !important.isJsonNull()) {
            final MessageAttributes messageAttribute;
            messageAttribute = new MessageAttributes(messageId,
                    classifierId.getAsString(),
                    classifier.getAsString(),
                    important.getAsString() != null && important.getAsString().equalsIgnoreCase("1") ? 1 : 0,
                    finalSentDate);
            LogWriter.getInstance(context).logEvent("info", "parseData", "success", null, null, 1, "inserting classifier data classifierId: " + classifierId.getAsString(), messageId, "classifier-repository");
            // Fire-and-forget: nothing reports the insert's success or failure back to the caller.
            new Thread(() -> saveClassifier(messageAttribute)).start();
        }

    }

    private void saveClassifier(MessageAttributes messageAttribute) {
        LocalCache.getInstance(context).attributeDao().insert(messageAttribute);
    }
}
