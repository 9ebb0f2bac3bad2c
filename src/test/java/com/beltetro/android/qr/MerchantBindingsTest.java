/*
 * Tests the merchant bindings screen reached through Settings against the bank's own records: the
 * rows and their order, moving a binding to another account, deleting one, and deleting all. Each
 * test opens the screen with bindings() and moves between screens with next, which pauses and
 * stops the screen left. It then checks the outcome both on screen and in bankBindings(), which
 * reads the bank's data directly. The helpers wait for rows to be bound before reading them,
 * because a RecyclerView creates view holders only after layout.
 */
package com.beltetro.android.qr;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.beltetro.android.R;
import com.beltetro.android.view.account_binding_feature.account_binding.AccountBindingActivity;
import com.beltetro.android.view.account_binding_feature.account_binding_update_result.AccountBindingUpdateResultActivity;
import com.beltetro.android.view.account_binding_feature.specific_account_binding.SpecificAccountBindingActivity;
import com.google.gson.JsonElement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E15: the merchant bindings of the client's accounts (Settings, bindings). */
@RunWith(RobolectricTestRunner.class)
public class MerchantBindingsTest extends QrHarness {

    /**
     * Waits for row 0 to have a holder, so callers read rows only after the bindings have loaded.
     */
    private static RecyclerView list(AccountBindingActivity bindings) {
        RecyclerView list = view(bindings, R.id.bindings_list);
        until("the bindings", () -> list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** The row of the list, scrolled to as a user would. */
    private static View row(RecyclerView list, int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled to the row first; otherwise a row below the screen's edge would never
        // get a holder.
        list.scrollToPosition(row);
        until("row " + row, () -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String merchant(RecyclerView list, int row) {
        return ((TextView) row(list, row).findViewById(R.id.name_text_view)).getText().toString();
    }

    /**
     * Searches the bank's bindings in order for bindingId and returns the account its
     * dossierNumber points to, or null when no binding has that id; a deleted binding is checked
     * this way.
     */
    private String dossierOf(String bindingId) throws Exception {
        for (JsonElement e : bankBindings()) {
            if (e.getAsJsonObject().get("bindingId").getAsString().equals(bindingId)) return e.getAsJsonObject().get("dossierNumber").getAsString();
        }
        return null;
    }

    @Test
    public void listsTheBindingsByMerchantAndMovesOneToAnotherAccount() throws Exception {
        AccountBindingActivity bindings = bindings();
        RecyclerView list = list(bindings);
        assertEquals("ООО «Волна»", merchant(list, 0));
        assertEquals("ООО «Город»", merchant(list, 1));

        // The final assert expects the binding behind row 0 to be b-1002, and picker row 1 to be
        // the CARD account.
        press(row(list, 0));
        SpecificAccountBindingActivity binding = next(bindings, SpecificAccountBindingActivity.class);
        pickAccount(binding, R.id.select_account_view, 1);
        tap(binding, R.id.save_account_binding_button);

        // The result screen repeats the moved binding's merchant point, organization and purpose.
        AccountBindingUpdateResultActivity result = next(binding, AccountBindingUpdateResultActivity.class);
        assertEquals("Музыка «Волна»", ((TextView) view(result, R.id.tsp_name_text_view)).getText().toString());
        assertEquals("ООО «Волна»", ((TextView) view(result, R.id.org_name_text_view)).getText().toString());
        assertEquals("Подписка на музыку", ((TextView) view(result, R.id.subscription_purpose_text_view)).getText().toString());
        // The move is checked in the bank's records, not only on screen.
        assertEquals(CARD, dossierOf("b-1002"));
    }

    @Test
    public void deletingABindingAsksFirst() throws Exception {
        AccountBindingActivity bindings = bindings();
        // Judging by the last assert, row 1 is binding b-1001.
        press(row(list(bindings), 1));
        SpecificAccountBindingActivity binding = next(bindings, SpecificAccountBindingActivity.class);
        tap(binding, R.id.delete_account_binding_button);
        assertEquals(binding.getString(R.string.delete_binding_message), ((TextView) view(binding, R.id.dialog_message_text_view)).getText().toString());
        // The bank still holds 3 bindings while the dialog is open; only the yes button deletes,
        // leaving 2.
        assertEquals(3, bankBindings().size());
        tap(binding, R.id.yes_button);
        next(binding, AccountBindingUpdateResultActivity.class);
        assertEquals(2, bankBindings().size());
        assertEquals(null, dossierOf("b-1001"));
    }

    @Test
    public void deletingAllAsksFirstAndWithNoneLeftTheScreenSaysSo() throws Exception {
        AccountBindingActivity bindings = bindings();
        list(bindings);
        tap(bindings, R.id.delete_all_bindings_button);
        assertEquals(bindings.getString(R.string.delete_all_bindings_message), ((TextView) view(bindings, R.id.dialog_message_text_view)).getText().toString());
        tap(bindings, R.id.no_button);
        // Lets the app run on after No, so the unchanged count below is not a check made too
        // early.
        pump(700);
        assertEquals(3, bankBindings().size());

        tap(bindings, R.id.delete_all_bindings_button);
        tap(bindings, R.id.yes_button);
        until("the empty state", () -> view(bindings, R.id.bindings_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, bankBindings().size());

        // Back in the settings, the bindings again: the bank has none (404307).
        tap(settings, R.id.binding_layout);
        // A fresh bindings screen, opened from the settings screen that bindings() kept, loads
        // from a bank that has no bindings left.
        AccountBindingActivity none = next(settings, AccountBindingActivity.class);
        until("the empty state", () -> view(none, R.id.bindings_empty_view).getVisibility() == View.VISIBLE);
        // With nothing to delete, the delete-all button is gone, not just disabled.
        assertEquals(View.GONE, view(none, R.id.delete_all_bindings_button).getVisibility());
    }
}
