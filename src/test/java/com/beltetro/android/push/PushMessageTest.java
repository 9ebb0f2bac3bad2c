/*
 * Drives push messages end to end through the bank's push server. Each test subscribes the client,
 * has the server send a message over one service, starts delivery, and then polls until the
 * message is stored, shown, or reported delivered at the server. Every test runs in that order:
 * subscribe, send, deliver, check. The Xiaomi case first re-subscribes with a third token, and the
 * content case asks the SDK to download the extra content once the icon is cached.
 */
package com.beltetro.android.push;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.push.WingsPushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.elletra.push.sdk.api.response.ApiResponse;
import ru.elletra.push.sdk.api.response.DownloadContentCallback;
import ru.elletra.push.sdk.storage.EncryptedPreferences;
import ru.elletra.push.sdk.storage.LocalCache;

/** G01-G05: messages from the push server through each push service, stored, shown and reported. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends PushHarness {

    /** G01 / G04: through Google: stored, shown on the app's channel, delivery reported. */
    @Test
    public void messageThroughGoogle() throws Exception {
        subscribed();
        // The arguments are the client, the service, the title and the body, then extra content
        // and an icon; null for both gives a plain message, and the returned id is what storage
        // and the server's status are looked up by.
        String id = bank.push.send(CLIENT, "google", "Payment due", "Pay by Friday", null, null);
        // The type of the delivering service object proves which route the message took.
        assertTrue(startDelivered() instanceof FirebaseService);
        until("stored", () -> stored(id));
        until("shown", () -> shown("Payment due") != null);
        // The status is read at the server, so this proves the app reported delivery back, not
        // just that the message arrived.
        until("delivered at the server", () -> bank.push.message(id).statuses.contains("Delivered"));
    }

    /** G02: through Huawei. */
    @Test
    public void messageThroughHuawei() throws Exception {
        subscribed();
        String id = bank.push.send(CLIENT, "huawei", "New offer", "A lower rate", null, null);
        assertTrue(startDelivered() instanceof HuaweiService);
        until("stored", () -> stored(id));
        until("shown", () -> shown("New offer") != null);
    }

    /** G03 / G07: subscribed with a Xiaomi registration too, a message through Xiaomi. */
    @Test
    public void messageThroughXiaomi() throws Exception {
        subscribed();
        EncryptedPreferences prefs = EncryptedPreferences.getInstance(context);
        AtomicReference<ApiResponse> subscribed = new AtomicReference<>();
        // Subscribes again with the stored device id and the Google and Huawei tokens, adding the
        // Xiaomi registration id; the answer goes into subscribed and is not checked.
        WingsPushManager.INSTANCE.getSdk(context).subscribe(CLIENT, prefs.getString("device"), prefs.getString("googleToken"),
                prefs.getString("huaweiToken"), MiPushClient.getRegId(context), subscribed::set);
        // Three tokens at the server means Google, Huawei and Xiaomi are all registered, and only
        // then is the Xiaomi message sent.
        until("the Xiaomi token at the server", () -> bank.push.subscriberOf(CLIENT).tokens().size() == 3);
        String id = bank.push.send(CLIENT, "xiaomi", "Card ready", "Collect it at the office", null, null);
        until("stored", () -> stored(id));
        until("shown", () -> shown("Card ready") != null);
    }

    /** With push off, a message is stored but not shown. */
    @Test
    public void pushOffStoresWithoutShowing() throws Exception {
        subscribed();
        // With the switch off, the message is still stored and its delivery still reported; only
        // the notification is held back.
        pushSwitch(false);
        String id = bank.push.send(CLIENT, "google", "Quiet", "Not shown", null, null);
        startDelivered();
        until("stored", () -> stored(id));
        until("delivered at the server", () -> bank.push.message(id).statuses.contains("Delivered"));
        // This runs after the delivery wait, so the notification has had its chance to appear.
        assertNull(shown("Quiet"));
    }

    /** G05: the message's icon and extra content are downloaded and stored. */
    @Test
    public void iconAndExtraContentStored() throws Exception {
        subscribed();
        // The HTML extra content carries the "Details" text checked at the end, and the icon is a
        // real PNG.
        String id = bank.push.send(CLIENT, "google", "Statement", "Your statement", "<p>Details</p>", png());
        startDelivered();
        until("icon stored", () -> LocalCache.getInstance(context).iconDao().getIcon(id) != null);
        AtomicReference<String> content = new AtomicReference<>();
        // The callback keeps only the JSON and ignores the ApiResponse, so if the download fails,
        // content stays null and the last line throws.
        WingsPushManager.INSTANCE.getSdk(context).downloadExtraContent(id, new DownloadContentCallback() {
            public void processContent(String json) {
                content.set(json);
            }

            public void getResponse(ApiResponse response) {
            }
        });
        until("content stored", () -> LocalCache.getInstance(context).extraContentDao().getExtraContent(id) != null);
        assertTrue(content.get().contains("Details"));
    }

    /**
     * Builds a valid 8 by 8 RGB PNG in memory with ImageIO, so the icon is real image bytes; its
     * pixels are the zero default.
     */
    private static byte[] png() throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
