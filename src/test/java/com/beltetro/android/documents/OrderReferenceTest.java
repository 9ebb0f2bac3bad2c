/*
 * Robolectric tests that drive the app from the main screen's More tab into ordering references,
 * the list of ordered ones, the viewing, saving and sharing of a ready reference's PDF, and the
 * user agreement's PDF viewer, each against the bank that the harness points at. The helpers
 * chain: references opens the reference screen, and orderForm goes on from there to a form with a
 * contract chosen. Each test starts from mainScreen(). Waits go through until, with find(Activity,
 * int) turning a view not yet present into false so the polling can continue.
 */
package com.beltetro.android.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.beltetro.android.R;
import com.beltetro.android.view.order_reference_feature.order_reference.presentation.activities.OrderReferenceActivity;
import com.beltetro.android.view.order_reference_feature.order_reference_create_order.CreateOrderActivity;
import com.beltetro.android.view.order_reference_feature.order_reference_pdf_view.PdfViewForReferenceActivity;
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D02, D03 and F18: order a reference, view, save and share its PDF; a PDF by its link. */
@RunWith(RobolectricTestRunner.class)
public class OrderReferenceTest extends DocumentsHarness {

    /**
     * Matched as the exact text shown, both in the references to order and in the ordered list.
     */
    private static final String DEBT = "Справка об остатке задолженности";

    /**
     * The More tab must have laid out its rows before the menu row's text can be found and tapped.
     */
    private static OrderReferenceActivity references(Activity main) {
        more(main);
        tapText(main, main.getString(R.string.order_reference_menu_button));
        return open(main, OrderReferenceActivity.class);
    }

    /** The order form of the reference with the contract chosen in the accounts sheet. */
    private static CreateOrderActivity orderForm(Activity main, String reference, String contractName) {
        OrderReferenceActivity references = references(main);
        tapText(references, reference);
        CreateOrderActivity form = open(references, CreateOrderActivity.class);
        // The loader is hidden once the contracts have arrived; until then the order button stays
        // disabled, and choosing a contract is what enables it.
        until("the contracts to choose from", () -> view(form, R.id.loader).getVisibility() != View.VISIBLE);
        assertFalse(view(form, R.id.orderReferenceButton).isEnabled());
        tap(form, R.id.select_account_view);
        tapText(form, contractName);
        assertTrue(view(form, R.id.orderReferenceButton).isEnabled());
        return form;
    }

    /** Pages the PDF view shows. */
    private static int pages(View v) {
        // Counts ImageView leaves recursively: a group holding two ImageViews and a TextView
        // counts 2, and an empty group counts 0.
        if (v instanceof ImageView) return 1;
        int n = 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += pages(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void ordersReferenceAndFindsItOnTheOrderedTab() throws Exception {
        Activity main = mainScreen();
        CreateOrderActivity form = orderForm(main, DEBT, "Автокредит");
        tap(form, R.id.orderReferenceButton);
        // find gives false while the button is not in the form yet, so until keeps polling instead
        // of failing.
        until("the order's confirmation", () -> find(form, R.id.toOrdered));
        tap(form, R.id.toOrdered);
        OrderReferenceActivity ordered = open(form, OrderReferenceActivity.class);
        tapTextIn(ordered, R.id.ordered_reference_list, DEBT);
        // The expected text is the next working day after today, turned from ISO form into dotted
        // form by isoToDotsDate.
        until("the day it will be ready", () -> withText(ordered, ordered.getString(R.string.reference_creation_date,
                app.util.AppUtils.isoToDotsDate(bankstubNextWorkingDay()))) != null);
    }

    @Test
    public void theOrderFormsArrowGoesBackToTheReferences() throws Exception {
        OrderReferenceActivity references = references(mainScreen());
        tapText(references, DEBT);
        CreateOrderActivity form = open(references, CreateOrderActivity.class);
        // The arrow finishes only the form; the references screen under it stays open.
        tap(form, R.id.back);
        assertTrue(form.isFinishing());
        assertFalse(references.isFinishing());
    }

    @Test
    public void orderingTheSameReferenceTwiceIsRefused() throws Exception {
        Activity main = mainScreen();
        CreateOrderActivity form = orderForm(main, DEBT, "Автокредит");
        tap(form, R.id.orderReferenceButton);
        until("the order's confirmation", () -> find(form, R.id.toOrdered));
        // The second order of the same reference is refused by the bank with 400, and the app
        // answers with OpenOrderReferenceDialog; the test checks both the dialog and the recorded
        // call.
        answer("OK");
        tap(form, R.id.orderReferenceButton);
        until("the already-ordered dialog", () -> form.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof app.dialog.OpenOrderReferenceDialog && f.isResumed()));
        assertTrue(bank.calls().contains("POST contracts/export/order -> 400"));
    }

    @Test
    public void viewsSavesAndSharesTheReadyReference() throws Exception {
        Activity main = mainScreen();
        OrderReferenceActivity references = references(main);
        tapText(references, references.getString(R.string.tab_ordered_references));
        tapTextIn(references, R.id.ordered_reference_list, "Справка об уплаченных процентах");
        PdfViewForReferenceActivity pdf = open(references, PdfViewForReferenceActivity.class);
        // Pages appear only after the PDF has been fetched and rendered into image views.
        until("the reference's pages", () -> pages(view(pdf, R.id.pdf_view)) > 0);
        // ready on 4 June 2024, not today: the day it is current on, then Ok
        until("the day the reference is current on", () -> withText(pdf,
                "The reference is current as of 04.06.2024. Order a new one for today's figures.") != null);
        tap(pdf, R.id.ok);
        // The dialog is gone once no fragment is left in the manager.
        until("the dialog closed", () -> pdf.getSupportFragmentManager().getFragments().isEmpty());

        tap(pdf, R.id.save_button);
        tap(pdf, R.id.saveOptionButton);
        Intent save = nextStarted(pdf);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        // The document that the user creates in the system's picker, in Downloads.
        Uri created = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fspravka.pdf");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Bytes that the app writes to that URI are captured in saved.
        shadowOf(context.getContentResolver()).registerOutputStream(created, saved);
        shadowOf(pdf).receiveResult(save, Activity.RESULT_OK, new Intent().setData(created));
        // Runs the work queued on the main looper, so the save completes before its bytes are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // ISO-8859-1 maps each byte to one char, so the PDF's header survives the check.
        assertTrue(saved.toString("ISO-8859-1").startsWith("%PDF-"));

        pump(1100);
        tap(pdf, R.id.save_button);
        tap(pdf, R.id.shareOptionButton);
        Intent share = nextStarted(pdf);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file is handed over as a content URI and read back through the same resolver.
        assertEquals("content", stream.getScheme());
        byte[] shared = context.getContentResolver().openInputStream(stream).readAllBytes();
        assertTrue(new String(shared, "ISO-8859-1").startsWith("%PDF-"));
    }

    @Test
    public void showsTheUserAgreementPdfByItsLink() throws Exception {
        Activity main = mainScreen();
        more(main);
        androidx.recyclerview.widget.RecyclerView menu = view(main, R.id.recycler_view);
        // The RecyclerView binds only the rows near what is shown; scrolling to position 7 and
        // idling lays out the row holding agreementText so the tap can find it.
        menu.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        tap(main, R.id.agreementText);
        PdfViewerActivity viewer = open(main, PdfViewerActivity.class);
        until("the agreement's pages", () -> pages(view(viewer, R.id.pdf_view)) > 0);
    }

    /**
     * view fails with an AssertionError when the view is absent; this turns that into false.
     */
    private static boolean find(Activity a, int id) {
        try {
            return view(a, id) != null;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    private static String bankstubNextWorkingDay() {
        java.time.LocalDate day = java.time.LocalDate.now();
        // Day-of-week values are 1 (Monday) to 7 (Sunday), so anything above 5 is skipped: from a
        // Friday the loop goes to Saturday (6), then Sunday (7), and stops at Monday (1).
        do day = day.plusDays(1); while (day.getDayOfWeek().getValue() > 5);
        // Returned in ISO yyyy-MM-dd form, the form isoToDotsDate takes.
        return day.toString();
    }
}
