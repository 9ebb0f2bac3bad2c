package com.beltetro.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.elletra.push.sdk.services.WingsService;

/**
 * G06, G08 and G09: the SDK's logs reach the server; after boot the SDK's service starts again; old
 * messages are cleaned.
 */
@RunWith(RobolectricTestRunner.class)
public class PushBackgroundTest extends PushHarness {

    /** G06: subscribing sends the SDK's logs (LogsTransmit) to the logs URL. */
    @Test
    public void logsUploadedOnSubscribe() throws Exception {
        subscribed();
        until("logs at the server", () -> bank.push.logs().stream().anyMatch(l -> l.startsWith(CLIENT + " ")));
    }

    /** G08: BOOT_COMPLETED restarts the SDK's service for the subscribed client. */
    @Test
    public void bootRestartsTheService() throws Exception {
        subscribed();
        Application app = (Application) context;
        while (shadowOf(app).getNextStartedService() != null) {
            // services started before the boot
        }
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent[] started = new Intent[1];
        until("a service started", () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(WingsService.class.getName(), started[0].getComponent().getClassName());
        assertEquals(CLIENT, started[0].getStringExtra("client"));
    }

    /** G09: a message older than the 180 days kept, which the history brings, is cleaned from the device. */
    @Test
    public void oldMessagesCleaned() throws Exception {
        subscribed();
        assertNotNull("the earlier message in the history", bank.push.message("900"));
        String id = bank.push.send(CLIENT, "google", "Payment due", "Pay by Friday", null, null);
        startDelivered();
        until("the new message stored", () -> stored(id));
        assertFalse(stored("900"));
    }
}
