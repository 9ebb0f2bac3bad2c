/*
 * Drives the document upload through the app's own screens and checks what the bank recorded.
 * documentsFor walks More, the upload menu, the kind and the contract. fileStep goes on through
 * the personal data screen and returns the first file step. pickAt then puts a file on a step or
 * edit screen. Each test starts from mainScreen. Afterwards it checks one of these: the success
 * screen, the list of loaded documents, the uploads the bank took and their order, the screen
 * after rotation, the dialog shown instead, the e-mail rules, or the size and type limits.
 */
package com.beltetro.android.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import com.beltetro.android.R;
import com.beltetro.android.view.load_documents.already_loaded_documents.AlreadyLoadedDocumentsActivity;
import com.beltetro.android.view.load_documents.load_documents_edit_step.LoadDocumentsStepEditActivity;
import com.beltetro.android.view.load_documents.load_documents_step.LoadDocumentStepActivity;
import com.beltetro.android.view.load_documents.load_documents_success.LoadDocumentSuccessActivity;
import com.beltetro.android.view.load_documents.personal_data.PersonalDataActivity;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D01: upload a KASCO receipt or the pledge's documents from the More tab, and the rules of the upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadDocumentsTest extends DocumentsHarness {

    /** More, "load documents", KASCO, the contract: personal data (or the documents already there). */
    private static void kascoFor(Activity main, String contractName) {
        // Shown by uploadsKascoReceiptAndListsItAfterwards: a contract with no KASCO upload opens
        // PersonalDataActivity from here, and one with an upload opens
        // AlreadyLoadedDocumentsActivity.
        documentsFor(main, R.string.menu_load_kasko, contractName);
    }

    /** More, "load documents", the kind of documents (KASCO or pledge), the contract. */
    private static void documentsFor(Activity main, int kind, String contractName) {
        // Each tap looks for a text on the screen the previous tap opened, so the order of these
        // steps cannot change.
        more(main);
        tapText(main, main.getString(R.string.menu_load_documents));
        tapText(main, main.getString(kind));
        tapText(main, contractName);
    }

    /**
     * KASCO is the default kind; only the pledge test passes another one.
     */
    private static LoadDocumentStepActivity fileStep(Activity main) {
        return fileStep(main, R.string.menu_load_kasko);
    }

    /** The first file step of the kind's upload for the car credit, past the confirmed e-mail. */
    private static LoadDocumentStepActivity fileStep(Activity main, int kind) {
        documentsFor(main, kind, "Автокредит");
        PersonalDataActivity personal = open(main, PersonalDataActivity.class);
        // The field may still be empty when the screen opens, so the test polls until it holds the
        // expected address before checking the button.
        until("the confirmed e-mail", () -> "ivan.petrov@example.com".contentEquals(
                ((android.widget.EditText) view(personal, R.id.email_edit_text)).getText()));
        // emailMustBeGivenAndWellFormed shows that the button is enabled only for a well-formed
        // address, so this proves the address was taken as valid.
        assertTrue(view(personal, R.id.confirmation_button).isEnabled());
        tap(personal, R.id.confirmation_button);
        return open(personal, LoadDocumentStepActivity.class);
    }

    /**
     * The button opens the file source choice, and pick answers it. On a step screen the button is
     * load_button; on the edit screen it is add_file_text_view.
     */
    private static void pickAt(Activity step, int button, java.io.File file) {
        tap(step, button);
        chooseFileSource(step);
        pick(step, file);
    }

    @Test
    public void uploadsKascoReceiptAndListsItAfterwards() throws Exception {
        Activity main = mainScreen();
        LoadDocumentStepActivity step = fileStep(main);
        // 3000 bytes stay far below the 10 MB and 20 MB limits tested further down.
        pickAt(step, R.id.load_button, file("polis-kasko.pdf", 3000));
        LoadDocumentsStepEditActivity edit = open(step, LoadDocumentsStepEditActivity.class);
        tap(edit, R.id.load_button);
        LoadDocumentSuccessActivity success = open(edit, LoadDocumentSuccessActivity.class);
        assertNotNull(success);

        // The same path as before now leads to the loaded documents, and the first entry carries
        // the uploaded type and file name.
        kascoFor(main, "Автокредит");
        AlreadyLoadedDocumentsActivity already = open(main, AlreadyLoadedDocumentsActivity.class);
        assertEquals("KASCO_RECEIPT", already.getDocuments().get(0).getDocumentType());
        assertEquals("polis-kasko.pdf", already.getDocuments().get(0).getFiles().get(0).getFileName());
    }

    @Test
    public void theDeleteConfirmationClosesWhenTheDeviceTurns() throws Exception {
        LoadDocumentStepActivity step = fileStep(mainScreen());
        pickAt(step, R.id.load_button, file("polis-kasko.pdf", 3000));
        LoadDocumentsStepEditActivity edit = open(step, LoadDocumentsStepEditActivity.class);
        // A tap on a listed file's name asks whether to delete it, in a fragment tagged
        // "deleteFileDialog".
        tapText(edit, "polis-kasko.pdf");
        until("the delete confirmation", () -> edit.getSupportFragmentManager().findFragmentByTag("deleteFileDialog") != null);

        // rotate returns the recreated activity. The question is not brought back after the turn,
        // and the load button stays enabled, so the file is still listed.
        LoadDocumentsStepEditActivity turned = rotate(edit);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("deleteFileDialog"));
        assertTrue(view(turned, R.id.load_button).isEnabled());
    }

    @Test
    public void pledgeUploadsAgreementThenPtsThenStsThenSucceeds() throws Exception {
        Activity main = mainScreen();
        // The two arrays go by index: step i must show counts[i], and its upload must carry
        // types[i].
        String[] types = {"PLEDGE_AGREEMENT_UPLOAD_DKP", "PLEDGE_AGREEMENT_UPLOAD_PTS", "PLEDGE_AGREEMENT_UPLOAD_STS"};
        int[] counts = {R.string.step_count_1_3, R.string.step_count_2_3, R.string.step_count_3_3};
        LoadDocumentStepActivity step = fileStep(main, R.string.menu_load_deposit_documents);
        Activity last = null;
        for (int i = 0; i < types.length; i++) {
            // Each later step opens from the edit screen of the step before it, which is kept in
            // last.
            if (last != null) step = open(last, LoadDocumentStepActivity.class);
            assertNotNull(withText(step, step.getString(counts[i])));
            pickAt(step, R.id.load_button, file("zalog-" + (i + 1) + ".pdf", 3000));
            LoadDocumentsStepEditActivity edit = open(step, LoadDocumentsStepEditActivity.class);
            tap(edit, R.id.load_button);
            // The lambda needs an effectively final copy of i. It waits for exactly i + 1 uploads:
            // with i = 1 it waits for two, so uploads().get(1) is the second step's request.
            int sent = i + 1;
            until("upload " + sent, () -> uploads().size() == sent);
            // The type is read from the JSON body of that upload, which proves the order
            // agreement, PTS, STS.
            assertEquals(types[i], bank.lastBody(uploads().get(i)).get("uploadType").getAsString());
            last = edit;
        }
        // Only after the third upload does the last edit screen lead to the success screen.
        assertNotNull(open(last, LoadDocumentSuccessActivity.class));
    }

    /** The uploads that the bank took, as "POST contracts/{number}/documents/upload". */
    private java.util.List<String> uploads() {
        // Calls are recorded as "METHOD path -> status". Only successful uploads are kept, and the
        // status suffix is stripped, so "POST contracts/{number}/documents/upload -> 200" becomes
        // "POST contracts/{number}/documents/upload".
        return bank.calls().stream().filter(c -> c.endsWith("/documents/upload -> 200"))
                .map(c -> c.replace(" -> 200", "")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void withoutActiveContractTheDialogShowsInsteadOfTheUpload() throws Exception {
        // A client added for this test only and signed in through mainScreenOf. The flow must stop
        // at the accounts_for_upload_empty text.
        bank.addClient("55566677788", "+7 900 000-00-05", "Пётр Иванов", false);
        Activity main = mainScreenOf("55566677788", "petr.ivanov");
        more(main);
        tapText(main, main.getString(R.string.menu_load_documents));
        tapText(main, main.getString(R.string.menu_load_kasko));
        until("the no-contract dialog", () -> withText(main, main.getString(R.string.accounts_for_upload_empty)) != null);
        // With the dialog up, the loader of the fragment in content_frame must no longer show.
        assertFalse("the loader hidden", ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame).requireView().findViewById(R.id.loader).isShown());
        // Drains every activity started from the main screen; neither the personal data screen nor
        // the loaded list may be among them.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            String screen = String.valueOf(started.getComponent());
            assertFalse(screen, screen.contains("PersonalDataActivity") || screen.contains("AlreadyLoadedDocumentsActivity"));
        }
    }

    @Test
    public void emailMustBeGivenAndWellFormed() throws Exception {
        Activity main = mainScreen();
        kascoFor(main, "Автокредит");
        PersonalDataActivity personal = open(main, PersonalDataActivity.class);
        // Waits for the prefilled e-mail before typing, so a late prefill cannot replace what the
        // test types.
        until("the confirmed e-mail", () -> ((android.widget.EditText) view(personal, R.id.email_edit_text)).length() > 0);
        Button next = view(personal, R.id.confirmation_button);
        TextInputLayout field = view(personal, R.id.new_email_text_input_layout);

        // An empty field only disables the button; no error text is checked for it.
        type(personal, R.id.email_edit_text, "");
        assertFalse(next.isEnabled());
        // An address cut after "@" disables the button and shows emailIncorrectFormat on the
        // layout.
        type(personal, R.id.email_edit_text, "ivan.petrov@");
        assertFalse(next.isEnabled());
        assertEquals(personal.getString(R.string.emailIncorrectFormat), String.valueOf(field.getError()));
        // A valid address enables the button and clears the error, which is null again.
        type(personal, R.id.email_edit_text, "ivan@example.com");
        assertTrue(next.isEnabled());
        assertNull(field.getError());
    }

    @Test
    public void filesOverTheLimitsOrOfOtherTypesAreRefused() throws Exception {
        Activity main = mainScreen();
        LoadDocumentStepActivity step = fileStep(main);
        String title = main.getString(R.string.information_dialog_title);

        // 11 MiB exceeds the 10 MB limit for one file; the refusal names "10".
        pickAt(step, R.id.load_button, file("scan.pdf", 11L * 1024 * 1024));
        until("the 10 MB refusal", () -> withText(step, step.getString(R.string.one_file_size, "10")) != null);
        answer("OK");
        // 9 MiB is within the per-file limit, so this refusal comes from the .txt type alone.
        pickAt(step, R.id.load_button, file("scan.txt", 9L * 1024 * 1024));
        until("the file type refusal", () -> withText(step, step.getString(R.string.error_file_type)) != null);
        answer("OK");
        // Neither refused file may have opened the edit screen.
        for (Intent started; (started = shadowOf(step).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains("LoadDocumentsStepEditActivity"));
        }

        // A refused file takes nothing of the 20 MB that the upload's files may have together.
        pickAt(step, R.id.load_button, file("polis-1.pdf", 8L * 1024 * 1024));
        // Two files of 8 MiB make 16 MiB and fit. A third would make 24 MiB, above the 20 MB
        // total, so it is refused and the count stays 2.
        LoadDocumentsStepEditActivity edit = open(step, LoadDocumentsStepEditActivity.class);
        pickAt(edit, R.id.add_file_text_view, file("polis-2.jpg", 8L * 1024 * 1024));
        until("two files", () -> withText(edit, edit.getString(R.string.load_documents_files_count, 2)) != null);
        pickAt(edit, R.id.add_file_text_view, file("polis-3.png", 8L * 1024 * 1024));
        until("the 20 MB refusal", () -> withText(edit, edit.getString(R.string.files_size, "20")) != null);
        // The refusal comes in a dialog that bears the information title.
        assertNotNull(withText(edit, title));
        assertNotNull(withText(edit, edit.getString(R.string.load_documents_files_count, 2)));

        // A deleted file gives its room back; the question can be cancelled.
        answer("OK");
        // The first question is cancelled, which keeps the file; the second is answered with
        // delete_file.
        tapText(edit, "polis-2.jpg");
        answer(edit.getString(android.R.string.cancel));
        tapText(edit, "polis-2.jpg");
        answer(edit.getString(R.string.delete_file));
        until("one file", () -> withText(edit, edit.getString(R.string.load_documents_files_count, 1)) != null);
        // After the deletion the files make 8 MiB again, so another 8 MiB makes 16 MiB and fits.
        pickAt(edit, R.id.add_file_text_view, file("polis-3.png", 8L * 1024 * 1024));
        until("two files again", () -> withText(edit, edit.getString(R.string.load_documents_files_count, 2)) != null);
    }
}
