package com.beltetro.android.credits;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.beltetro.android.signin.SignInHarness;
import com.beltetro.android.view.credits.credit_detail.CreditDetailActivity;

/** What the credits tests share: the main screen's list and the way from a card to its details. */
public abstract class CreditsHarness extends SignInHarness {

    /** The first view under root that shows the text, or null. */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static TextView shows(Activity activity, String text) {
        TextView[] found = new TextView[1];
        until("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> (found[0] = text(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** Taps the view that shows the text, or the clickable view that holds it. */
    protected static void tapText(Activity activity, String text) {
        View v = shows(activity, text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        pump(600);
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
