package com.beltetro.android.transfers;

import android.app.Activity;
import com.beltetro.android.R;
import com.beltetro.android.credits.CreditsHarness;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.Robolectric;

/**
 * What the transfer tests share: a credit's screen reached from the main screen, its Operations
 * tab's SBP sheet, and the bank's side of what a test needs to have happened first.
 */
abstract class TransfersHarness extends CreditsHarness {

    protected static final String CAR_LOAN = "Автокредит";
    protected static final String CAR_LOAN_DOSSIER = "7000123456";
    protected static final String CARD_DOSSIER = "7000654321";

    /**
     * Signed in, on the car loan's screen, opens the Operations tab, its SBP sheet, and taps the row;
     * the client has connected SBP before (E08).
     */
    protected Activity fromSbpSheet(int row) throws Exception {
        com.beltetro.android.view.credits.credit_detail.CreditDetailActivity detail = creditDetail(CAR_LOAN);
        bankCall("POST", "transfer-systems/SBP/agreement");
        operations(detail);
        tap(detail, R.id.attachFileOperationView);
        tap(detail, row);
        return detail;
    }

    /** The client's balance of a contract at the bank. */
    protected double balance(String dossier) throws Exception {
        for (var e : bankCall("GET", "contracts").getAsJsonArray("contracts")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("dossierNumber").getAsString().equals(dossier)) return o.get("balance").getAsDouble();
        }
        throw new AssertionError("no contract " + dossier);
    }

    /** A call to the bank with the app's session, for what the test checks or needs beforehand. */
    protected JsonObject bankCall(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(bank.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Authorization", "Bearer " + app.util.SessionStore.INSTANCE.getAccessToken());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        (c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).transferTo(buf);
        return JsonParser.parseString(buf.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the app until a dialog shows the text (an AlertDialog or a DialogFragment's). */
    protected static void untilDialogShows(String text) {
        until("a dialog showing \"" + text + "\"", () -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && text(d.getWindow().getDecorView(), text) != null;
        });
    }

    /**
     * Taps the view that opens an accounts sheet (again, while the screen's accounts are still
     * loading and the tap opens none), then the sheet's row that shows the text.
     */
    protected static void choose(Activity screen, int opener, String text) {
        android.view.View[] found = new android.view.View[1];
        int[] before = {-1};
        until("a sheet row showing \"" + text + "\"", () -> {
            java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (android.app.Dialog d : shown) {
                if (d.isShowing() && (found[0] = text(d.getWindow().getDecorView(), text)) != null) return true;
            }
            if (before[0] < 0 || shown.size() <= before[0]) {
                before[0] = shown.size();
                tap(screen, opener);
            }
            return false;
        });
        pressHolder(found[0]);
        pump(300);
    }

    /** What the bank has done before the link comes (with the session the app then has). */
    protected interface BankSide {
        void run() throws Exception;
    }

    /** The bank's link as Android delivers it: a VIEW intent to the activity whose filter takes it; then the PIN. */
    protected Activity mainScreenFromLink(String url, BankSide before) throws Exception {
        registeredWithSession();
        before.run();
        savePin(PIN);
        android.content.ContentResolver resolver = context.getContentResolver();
        android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, "5cd8f57b3971a5cf");
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
                .addCategory(android.content.Intent.CATEGORY_BROWSABLE).setPackage(context.getPackageName());
        java.util.List<android.content.pm.ResolveInfo> found = context.getPackageManager().queryIntentActivities(link, 0);
        if (found.isEmpty()) throw new AssertionError("no activity takes " + url);
        @SuppressWarnings("unchecked") Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
        return signInWithPin(Robolectric.buildActivity(cls, link.setClassName(context, cls.getName())).setup().get());
    }

    /** Runs the app until the bank has served the call once more than it had when the action ran. */
    protected void untilServedAgain(String call, Runnable action) {
        long before = bank.calls().stream().filter(call::equals).count();
        action.run();
        until(call, () -> bank.calls().stream().filter(call::equals).count() > before);
    }
}
