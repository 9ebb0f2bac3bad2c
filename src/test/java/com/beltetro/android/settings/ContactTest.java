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
}
