/*
 * Opens the appeals row of More and waits for the list to bind, then checks its item count. It
 * then opens the item at position 1 and checks the number shown on the appeal screen.
 */
package com.beltetro.android.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.beltetro.android.R;
import com.beltetro.android.view.claim.ClaimActivity;
import com.beltetro.android.view.my_claims.MyClaimsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My appeals (F09): the list by month, newest first, and one appeal. */
@RunWith(RobolectricTestRunner.class)
public class ClaimsTest extends MoreHarness {

    @Test
    public void myAppealsAreListedByMonthAndOneOpens() throws Exception {
        Activity main = mainScreen();
        tapMoreRow(main, 2);
        MyClaimsActivity claims = open(main, MyClaimsActivity.class);
        RecyclerView list = view(claims, R.id.claims_recycler_view);
        // Waits for both the adapter and a bound holder at position 1, since pressing needs a
        // laid-out item view.
        until("the appeals", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        // Counts every item the adapter reports, whatever kinds of rows it mixes in.
        assertEquals(6, list.getAdapter().getItemCount());

        press(list.findViewHolderForAdapterPosition(1).itemView);
        ClaimActivity claim = open(claims, ClaimActivity.class);
        // The number view joins the localized label and the appeal number with one space.
        assertEquals(claim.getString(R.string.claim_number) + " C-2026-1254", ((TextView) view(claim, R.id.number)).getText().toString());
    }
}
