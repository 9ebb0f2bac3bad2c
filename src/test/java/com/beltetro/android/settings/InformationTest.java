/*
 * Checks when the bank's information messages appear. The first start does not request them. A
 * later start opens the message screen, which shows the messages one at a time until each is
 * acknowledged. A message already read does not show on the start after that.
 */
package com.beltetro.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.beltetro.android.R;
import com.beltetro.android.view.information_message.InformationMessageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bank's information messages on the main screen (F06). */
@RunWith(RobolectricTestRunner.class)
public class InformationTest extends MoreHarness {

    private void read(InformationMessageActivity screen, String head) {
        TextView shown = view(screen, R.id.tvHead);
        until("the message " + head, () -> head.equals(shown.getText().toString()));
        tap(screen, R.id.btnAcknowledge);
    }

    /** The main screen of a start that loads the messages: none of them is shown. */
    private void showsNone(Activity main, int start) {
        // Start is the number of message requests expected so far, one per later start, so this
        // waits for this start's own request.
        untilServed("GET inform -> 200", start);
        // Leaves time for a message screen to be started before the started intents are inspected.
        pump(1000);
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            // Passes the intent to assertNull only when it targets the message screen, so the
            // failure names it; intents with no component are ignored.
            assertNull("started " + i, InformationMessageActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()) ? i : null);
        }
    }

    @Test
    public void messagesShowFromTheSecondStartAndAReadOneDoesNotComeAgain() throws Exception {
        mainScreen();
        pump(500);
        // The first start must not request the messages at all.
        assertEquals(0, bank.calls().stream().filter(c -> c.startsWith("GET inform")).count());

        InformationMessageActivity screen = open(restart(), InformationMessageActivity.class);
        read(screen, "Новый тариф на СМС-информирование");
        read(screen, "Банк работает в праздники");
        until("the messages to close", screen::isFinishing);
        // The bank records the read mark under the message's id.
        untilServed("POST inform/502/read -> 200", 1);

        showsNone(restart(), 2);
    }
}
