/*
 * Reaches the bank's contact actions through More and checks where each one leads. Writing to the
 * bank and online insurance load bank pages in the app's web view, and insurance also posts a log
 * entry. The social pages leave the app through a view intent.
 */
package com.beltetro.android.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.beltetro.android.R;
import com.beltetro.android.view.web_view_activity.WebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contacting the bank from More: writing to it (F10), its social pages (F11), online insurance (F12). */
@RunWith(RobolectricTestRunner.class)
public class ContactTest extends MoreHarness {

    /**
     * Waits until the web view's last loaded URL equals the expected page exactly, query included.
     */
    private void untilLoaded(WebViewActivity web, String url) {
        WebView page = view(web, R.id.webview);
        until("the page " + url, () -> url.equals(shadowOf(page).getLastLoadedUrl()));
    }

    @Test
    public void writeToTheBankLoadsTheFeedbackForm() throws Exception {
        Activity main = mainScreen();
        tapContact(main, 1);
        untilLoaded(open(main, WebViewActivity.class), page("feedback.html"));
    }

    @Test
    public void theSocialPagesOpenInTheBrowser() throws Exception {
        Activity main = mainScreen();
        tapContact(main, 2);
        // The social span shows a prompt first; the browser opens only after it is confirmed.
        tap(main, R.id.presentation_ok);
        // A one-element array lets the lambda keep the intent it found; non-view intents read on
        // the way are dropped.
        Intent[] browser = new Intent[1];
        until("the browser", () -> (browser[0] = shadowOf(main).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(browser[0].getAction()));
        assertEquals(page("social.html?network=ok"), browser[0].getDataString());
    }

    @Test
    public void onlineInsuranceIsLoggedAndLoadsItsPage() throws Exception {
        Activity main = mainScreen();
        tapMoreRow(main, 4);
        untilLoaded(open(main, WebViewActivity.class), page("insurance.html"));
        untilServed("POST logging/logs -> 200", 1);
    }
}
