package com.beltetro.android.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.menu.MenuFragment;
import com.beltetro.android.R;
import com.beltetro.android.signin.SignInHarness;

/** The main screen's "More" tab, as a user reaches its rows. */
public abstract class MoreHarness extends SignInHarness {

    /** Opens More and returns the row at the position (0 documents, 1 reference, 2 appeals, 3 contact, 4 insurance, 5 settings). */
    protected static RecyclerView.ViewHolder moreRow(Activity main, int position) {
        tap(main, R.id.more_item);
        until("menu", () -> ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MenuFragment);
        RecyclerView rows = view(main, R.id.recycler_view);
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        until("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position);
    }

    protected static void tapMoreRow(Activity main, int position) {
        press(moreRow(main, position).itemView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** More → contact the bank, then its span (0 call, 1 write, 2 social). */
    protected static void tapContact(Activity main, int span) {
        RecyclerView.ViewHolder contact = moreRow(main, 3);
        press(contact.itemView.findViewById(R.id.expandHeader));
        shadowOf(Looper.getMainLooper()).idle();
        press(((ViewGroup) contact.itemView.findViewById(R.id.spanContainer)).getChildAt(span));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A later start of the app: the launcher, the PIN, then the main screen it opens. */
    protected static Activity restart() {
        return signInWithPin(com.beltetro.android.host.StartApp.launch());
    }

    /** Waits until the bank has served the call ("METHOD path -> status") count times. */
    protected void untilServed(String call, int count) {
        until(call + " x" + count, () -> bank.calls().stream().filter(call::equals).count() >= count);
    }

    /** The URL of a page of the bank's stand-in. */
    protected String page(String path) {
        return bank.baseUrl().replace("api/public/", "pages/") + path;
    }
}
