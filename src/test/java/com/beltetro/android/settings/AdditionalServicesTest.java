/*
 * Follows the bank's document link into the app and checks where it leads. With a contract number,
 * the document screen opens after PIN sign-in and loads its HTML, and continuing posts a read mark
 * to the bank. Without a contract number, only the main screen opens. The last test starts the
 * document screen directly, first without a session, where it forwards the link to sign-in. It
 * then starts it with an empty contract number, where it closes without calling the bank.
 */
package com.beltetro.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;
import app.util.SessionStore;
import com.beltetro.android.R;
import com.beltetro.android.activity.AuthorizationActivity;
import com.beltetro.android.view.additional_services_message.AdditionalServicesMessageActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An additional-services document opened by the bank's link /adds/<legalContractNumber> (F07). */
@RunWith(RobolectricTestRunner.class)
public class AdditionalServicesTest extends MoreHarness {

    /**
     * The last path segment is the contract number that appears in the served read call.
     */
    private static final String LINK = "https://www.bank.example/adds/04101234567";

    /** Opens the link as Android does: the activity whose intent filter takes it. */
    private Activity follow(String link) throws Exception {
        // Overwrites the device id on every call, before the link is resolved.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0f1d2c3b4a59");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName());
        // Takes the first matching activity; if no filter takes the link, get(0) throws.
        String handler = context.getPackageManager().queryIntentActivities(view, 0).get(0).activityInfo.name;
        assertEquals(AuthorizationActivity.class.getName(), handler);
        return Robolectric.buildActivity(AuthorizationActivity.class, view).setup().get();
    }

    @Test
    public void theLinkShowsTheDocumentAfterSignInAndContinueMarksItRead() throws Exception {
        registeredWithSession();
        savePin(PIN);
        Activity main = signInWithPin(follow(LINK));

        AdditionalServicesMessageActivity screen = open(main, AdditionalServicesMessageActivity.class);
        WebView page = view(screen, R.id.webView);
        // The document arrives through loadDataWithBaseURL, so the test waits for that call rather
        // than for a loaded URL.
        until("the document", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Пакет услуг «Комфорт»"));

        tap(screen, R.id.okButton);
        until("the screen to close", screen::isFinishing);
        // Continue both closes the screen and must post the read mark for this contract at least
        // once.
        untilServed("POST contracts/04101234567/additional-services/document-read -> 200", 1);
    }

    /** A link that names no contract opens the main screen alone. */
    @Test
    public void aLinkWithoutAContractOpensTheMainScreenAlone() throws Exception {
        registeredWithSession();
        savePin(PIN);
        Activity main = signInWithPin(follow("https://www.bank.example/adds/"));
        // Drains every activity the main screen started and fails if any of them is the document
        // screen.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(context, AdditionalServicesMessageActivity.class), next.getComponent());
        }
    }

    @Test
    public void anEmptyContractNumberClosesAndNoSessionGoesToSignInWithTheLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        AdditionalServicesMessageActivity signedOut = Robolectric.buildActivity(AdditionalServicesMessageActivity.class, link).setup().get();
        // With no session, the screen starts sign-in carrying the same URI, so the link survives,
        // and finishes itself.
        Intent next = nextStarted(signedOut, AuthorizationActivity.class);
        assertEquals(Uri.parse(LINK), next.getData());
        assertTrue(signedOut.isFinishing());

        registeredWithSession();
        // Loads the stored session so the screen sees a signed-in user.
        SessionStore.instance.loadSession(context);
        Intent empty = new Intent(context, AdditionalServicesMessageActivity.class).putExtra("EXTRA_LEGAL_CONTRACT_NUMBER", "");
        assertTrue(Robolectric.buildActivity(AdditionalServicesMessageActivity.class, empty).setup().get().isFinishing());
        // Gives any request time to go out, so a zero count means the screen made none.
        pump(300);
        assertEquals(0, bank.calls().stream().filter(c -> c.contains("additional-services")).count());
    }
}
