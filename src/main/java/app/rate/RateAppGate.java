/*
 * Decides when to open the app-rating screen by keeping a call counter and a completion flag in
 * private shared preferences. markRateTransitionComplete sets the flag; after that,
 * onUserCheckUserInterested returns without counting. Otherwise it launches RateAppActivity with
 * the contract number on the first call and on every third call after it, then stores the new
 * counter.
 */
package app.rate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.view.rate_app.activity.RateAppActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RateAppGate {
    public static final RateAppGate instance = new RateAppGate();

    private RateAppGate() {
    }

    /**
     * context must be a BaseActivity, since it is cast to one to apply the slide animation.
     */
    private final void launchRateActivity(Context context, String str) {
        Intent intent = new Intent(context, RateAppActivity.class);
        intent.putExtra("LEGAL_CONTRACT_NUMBER", str);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    public final void markRateTransitionComplete(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor edit = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit();
        // apply writes asynchronously; onUserCheckUserInterested reads this flag first.
        edit.putBoolean("rate_transition_complete", true);
        edit.apply();
    }

    public final void onUserCheckUserInterested(Context context, String legalContractNumber) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(legalContractNumber, "legalContractNumber");
        SharedPreferences prefs = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE);
        if (prefs.getBoolean("rate_transition_complete", false)) {
            return;
        }
        int i10 = prefs.getInt("operations_counter", 0);
        // Opens the rating screen when the counter is unset or would pass 3, then restarts counting.
        if (i10 == 0 || i10 + 1 > 3) {
            launchRateActivity(context, legalContractNumber);
            i10 = 0;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("operations_counter", i10 + 1);
        edit.apply();
    }
}
