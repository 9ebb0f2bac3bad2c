package com.beltetro.android.credits;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.beltetro.android.R;
import com.beltetro.android.signin.SignInHarness;
import com.google.android.material.tabs.TabLayout;
import com.beltetro.android.view.credits.credit_detail.CreditDetailActivity;
import com.beltetro.android.view.credits.repayment.RepaymentActivity;

/** What the credits tests share: the main screen's list and the way from a card to its details. */
public abstract class CreditsHarness extends SignInHarness {

    /** As a new process starts: the main screen's statics and the credit screen's back flag unset. */
    @org.junit.Before
    public void freshProcess() throws Exception {
        freshMainScreen();
        CreditDetailActivity.Companion.setBackPressed(false);
    }

    /** The first view under root that shows the text, or null. */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && plain(((TextView) root).getText()).contains(text) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text with its no-break and narrow spaces (as amounts are formatted) as plain spaces. */
    protected static String plain(CharSequence text) {
        return text.toString().replace('\u00a0', ' ').replace('\u202f', ' ');
    }

    protected static TextView shows(Activity activity, String text) {
        TextView[] found = new TextView[1];
        until("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> (found[0] = text(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** Taps the view that shows the text, or the clickable view that holds it. */
    protected static void tapText(Activity activity, String text) {
        pressHolder(shows(activity, text));
        pump(600);
    }

    /** The main screen of the other client of stubs/bank/clients.json, reached as mainScreen() does. */
    protected Activity secondClientMainScreen() throws Exception {
        registerAtBank("10987654321", "maria.smirnova", PASSWORD);
        saveSession(loginAtBank("maria.smirnova", PASSWORD));
        savePin(PIN);
        return signInWithPin(com.beltetro.android.host.StartApp.launch());
    }

    /** Shows the "Operations" tab of a credit's screen. */
    protected static void operations(CreditDetailActivity detail) {
        until("the tabs", () -> ((TabLayout) view(detail, R.id.tabLayout)).getTabCount() == 2);
        press(((TabLayout) view(detail, R.id.tabLayout)).getTabAt(1).view);
        until("the Operations tab", () -> view(detail, R.id.repayOperationView).isShown() || view(detail, R.id.orderReferenceOperationView).isShown());
    }

    /** The early repayment screen, opened from the credit's Operations tab. */
    protected static RepaymentActivity repayment(CreditDetailActivity detail) {
        operations(detail);
        tap(detail, R.id.repayOperationView);
        return open(detail, RepaymentActivity.class);
    }

    /** Presses the link of the text that covers exactly the words, as a finger on them does. */
    protected static void pressLink(TextView text, String words) {
        untilPressable(text);
        android.text.Spanned shown = (android.text.Spanned) text.getText();
        for (android.text.style.ClickableSpan link : shown.getSpans(0, shown.length(), android.text.style.ClickableSpan.class)) {
            if (shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString().equals(words)) {
                link.onClick(text);
                return;
            }
        }
        throw new AssertionError("no link on \"" + words + "\" in \"" + shown + "\"");
    }

    /** Fills the form for the phone and amount, ticks the consent and picks the bank from the list. */
    protected static void fillSbpTransfer(Activity sbp, String phone, String amount, String bankName) {
        type(sbp, R.id.phone_text_input_edit_text, phone);
        type(sbp, R.id.amount_text_input_edit_text, amount);
        pump(800);
        tap(sbp, R.id.personal_data_check_box);
        tap(sbp, R.id.bank_constraint_layout);
        Activity banks = open(sbp, com.beltetro.android.view.transfers.sbp_banks.VelriZaActivity.class);
        tapText(banks, bankName);
        shows(sbp, bankName);
    }

    /** Taps the button once the screen has enabled it (its checks run on timers after typing). */
    protected static void tapEnabled(Activity activity, int id) {
        until(activity.getResources().getResourceEntryName(id) + " enabled", () -> ((android.view.View) view(activity, id)).isEnabled());
        tap(activity, id);
    }

    /** The dialog fragment of the activity shown under the tag, once it shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends DialogFragment> T dialog(Activity activity, String tag) {
        DialogFragment[] found = new DialogFragment[1];
        until("dialog " + tag, () -> {
            Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
            found[0] = f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing() ? (DialogFragment) f : null;
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** The text of the message dialog (app.dialog.MessageDialogFragment) that the activity shows. */
    protected static String messageDialogText(Activity activity) {
        DialogFragment d = dialog(activity, "emailChangeDialog");
        return texts(d.getDialog().getWindow().getDecorView());
    }

    /** The texts that the views under root show, a line each. */
    protected static String texts(View root) {
        StringBuilder all = new StringBuilder();
        collect(root, all);
        return all.toString();
    }

    /** A full early repayment of the car loan ordered earlier (through the bank, as the app does). */
    protected void orderFullRepaymentAtBank() throws Exception {
        java.time.LocalDate date = java.time.LocalDate.now().plusDays(1);
        while (date.getDayOfWeek().getValue() > 5) date = date.plusDays(1);
        post("contracts/7000123456/repayments/fer", "{\"amount\":\"612 340,50 ₽\",\"date\":\"" + date + "\"}",
                app.util.SessionStore.instance.getAccessToken());
    }

    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Opens the date picker of a repayment tab and picks, as a user taps it, the first day that the
     * picker lets through, then confirms it; returns that day (the picker's selection is its
     * midnight UTC).
     */
    protected static java.time.LocalDate pickFirstDate(Activity activity, String pickerTag) {
        // The bank's calendar is logged as served a moment before the app has it.
        pump(1000);
        tap(activity, R.id.dateConstraintLayout);
        DialogFragment picker = dialog(activity, pickerTag);
        pump(300);
        View root = picker.getDialog().getWindow().getDecorView();
        boolean picked = clickFirstEnabledDay(root);
        org.junit.Assert.assertTrue("a day to pick", picked);
        pump(200);
        press(root.findViewById(com.google.android.material.R.id.confirm_button));
        pump(300);
        Long day = ((com.google.android.material.datepicker.MaterialDatePicker<Long>) picker).getSelection();
        return java.time.Instant.ofEpochMilli(day).atZone(java.time.ZoneOffset.UTC).toLocalDate();
    }

    private static boolean clickFirstEnabledDay(View v) {
        if (v instanceof android.widget.GridView && v.getClass().getSimpleName().equals("MaterialCalendarGridView")) {
            android.widget.GridView grid = (android.widget.GridView) v;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View day = grid.getChildAt(i);
                if (day instanceof TextView && day.isEnabled() && day.isShown() && day.getHeight() > 0 && ((TextView) day).getText().length() > 0) {
                    int position = grid.getFirstVisiblePosition() + i;
                    grid.performItemClick(day, position, grid.getItemIdAtPosition(position));
                    return true;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickFirstEnabledDay(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** The screen of the client's one not active credit of that name, opened from the expanded list. */
    protected static CreditDetailActivity notActiveCreditDetail(Activity main, String name) {
        tapText(main, "Not active contracts: 1");
        tapText(main, name);
        return open(main, CreditDetailActivity.class);
    }

    /** Signed in, on the main screen, taps the credit's card and returns its details screen. */
    protected CreditDetailActivity creditDetail(String name) throws Exception {
        Activity main = mainScreen();
        tapText(main, name);
        CreditDetailActivity detail = open(main, CreditDetailActivity.class);
        until("the contract loaded", () -> bank.calls().stream().anyMatch(c -> c.startsWith("GET contracts/7")));
        pump(500);
        return detail;
    }
}
