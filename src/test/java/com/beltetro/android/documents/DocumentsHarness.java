package com.beltetro.android.documents;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.util.ApiConfig;
import com.beltetro.android.R;
import com.beltetro.android.signin.SignInHarness;
import com.beltetro.android.view.load_documents.personal_data.PersonalDataActivity;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;

/**
 * What the documents tests share: the bank's site pointed at the stand-in, the More tab, and a
 * user's taps on texts in lists, sheets and dialogs; files picked through the system picker.
 */
public abstract class DocumentsHarness extends SignInHarness {

    @Before
    public void pointAtStandIn() throws Exception {
        ApiConfig.INSTANCE.setSiteUrl(bank.baseUrl().replace("api/public/", ""));
        // PersonalDataActivity keeps one presenter (and its backend client) for the process; each
        // test has a stand-in of its own.
        java.lang.reflect.Field presenter = PersonalDataActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        presenter.set(null, null);
    }

    /** The main screen's "More" tab, its rows laid out. */
    protected static void more(Activity main) {
        tap(main, R.id.more_item);
        until("the More tab's rows", () -> withText(main, main.getString(R.string.menu_exit)) != null);
    }

    /** Taps the view showing the text (or the clickable row holding it). */
    protected static void tapText(Activity activity, String text) {
        try {
            until("\"" + text + "\" on screen", () -> withText(activity, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown:" + texts(activity));
        }
        pressHolder(withText(activity, text));
    }

    /** Taps the row showing the text within the list (or other view) of that id, as the screen's calls leave the list. */
    protected static void tapTextIn(Activity activity, int container, String text) {
        until("\"" + text + "\" in its list", () -> find(view(activity, container), text) != null);
        settled(); // a list that its screen loads again is rebuilt: its row is the one shown after that
        until("\"" + text + "\" in its list", () -> find(view(activity, container), text) != null);
        pressHolder(find(view(activity, container), text));
    }

    /** The shown view with exactly this text, in the activity or any of its dialogs; null if none. */
    protected static TextView withText(Activity activity, String text) {
        List<View> roots = roots(activity);
        // Dialogs and sheets first: they are on top.
        for (int i = roots.size() - 1; i >= 0; i--) {
            TextView found = find(roots.get(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** All texts shown, for messages. */
    protected static String texts(Activity activity) {
        StringBuilder all = new StringBuilder();
        for (View root : roots(activity)) collect(root, all);
        return all.toString();
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        dialogs(((FragmentActivity) activity).getSupportFragmentManager(), roots);
        return roots;
    }

    private static void dialogs(FragmentManager fm, List<View> roots) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                roots.add(((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
            dialogs(f.getChildFragmentManager(), roots);
        }
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !roots.contains(d.getWindow().getDecorView())) roots.add(d.getWindow().getDecorView());
        }
    }

    private static void collect(View v, StringBuilder all) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) all.append(" | ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), all);
        }
    }

    /** The main screen of another client of the bank, reached from the app's start with the PIN. */
    protected Activity mainScreenOf(String contract, String login) throws Exception {
        registerAtBank(contract, login, PASSWORD);
        saveSession(loginAtBank(login, PASSWORD));
        savePin(PIN);
        return signInWithPin(com.beltetro.android.host.StartApp.launch());
    }

    /** Answers the system picker that the activity starts with the file, as the user picking it. */
    protected static void pick(Activity activity, File file) {
        Intent picker = nextStarted(activity);
        assertNotNull(picker);
        org.junit.Assert.assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A file of the run, of that many bytes (a PDF's header first). */
    protected static File file(String name, long bytes) throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("picked").toFile();
        File f = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.write("%PDF-1.4\n".getBytes());
            out.setLength(bytes);
        }
        f.deleteOnExit();
        return f;
    }

    /** Taps the file source sheet's "file" option: the picker opens after the sheet's short delay. */
    protected static void chooseFileSource(Activity activity) {
        until("the file source sheet", () -> {
            try {
                return view(activity, R.id.fileSourceLayout) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        tap(activity, R.id.fileSourceLayout);
        pump(500);
    }
}
