package com.beltetro.android.qr;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import bankstub.BankServer;
import com.beltetro.android.R;
import com.beltetro.android.view.account_binding_feature.account_binding.AccountBindingActivity;
import com.beltetro.android.view.scanning_qr_code.ScanningQRCodeActivity;
import com.beltetro.android.view.settings.SettingsActivity;
import com.beltetro.android.signin.SignInHarness;
import com.budiyev.android.codescanner.CodeScannerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The QR and SBP merchant jobs from the app's start: signed in, the main screen, More, Settings,
 * the merchant bindings, the QR scanner. A screen the app leaves for another is paused and
 * stopped, as Android does, so that it stops taking events meant for the screen on top.
 */
public abstract class QrHarness extends SignInHarness {

    /** Links that the bank's stand-in knows (stubs/bank/data/qr.json). */
    static final String COFFEE = "https://qr.nspk.ru/AS10003K2NV8QJ5E8O6G1DBSEVE0NQVN?type=01&bank=100000000111&crc=1a2b";
    static final String CINEMA = "https://qr.nspk.ru/CS20007Y3JW6PD1QK8ZT5FMA2XR9GB47?type=02&sum=39900&crc=3c4d";
    static final String PHARMACY = "https://qr.nspk.ru/DS10009HP2WQ7NB4KE1TX8MV5CZ3RA60?type=01&crc=5e6f";
    static final String CAFE_ID = "ED10011MK4TR8WQ2ZP6NB3XC7VL5HJ90";
    static final String CAFE = "https://qr.nspk.ru/" + CAFE_ID + "?type=02&crc=7a8b";
    static final String UNKNOWN = "https://qr.nspk.ru/ZZ99999UNKNOWNLINK00000000000000?type=01";

    /** The credit card contract, the second account the pickers list. */
    static final String CARD = "7000654321";

    /** Starts the screen that from asks for, after from has gone to the background. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        android.content.Intent intent = nextStarted(from, cls);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(from);
        T next = org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /** The settings screen that bindings() went through. */
    protected SettingsActivity settings;

    /** Main screen, More, Settings, the merchant bindings. */
    protected AccountBindingActivity bindings() throws Exception {
        Activity main = mainScreen();
        tap(main, R.id.more_item);
        until("the menu", () -> {
            RecyclerView menu = main.findViewById(R.id.recycler_view);
            return menu != null && menu.findViewHolderForAdapterPosition(5) != null;
        });
        RecyclerView menu = view(main, R.id.recycler_view);
        press(menu.findViewHolderForAdapterPosition(5).itemView);
        settings = next(main, SettingsActivity.class);
        tap(settings, R.id.binding_layout);
        return next(settings, AccountBindingActivity.class);
    }

    /** The scanner from the bindings screen, the camera allowed. */
    protected ScanningQRCodeActivity scanner() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AccountBindingActivity bindings = bindings();
        tap(bindings, R.id.scan_qr_button);
        return next(bindings, ScanningQRCodeActivity.class);
    }

    /** Holds a QR code up to the scanner's camera. */
    protected static void show(Activity scanner, String code) {
        CodeScannerView camera = view(scanner, R.id.code_scanner_view);
        camera.decode(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the account picker with the view pickerId, once its accounts are in, and chooses the account in row. */
    protected static void pickAccount(Activity activity, int pickerId, int row) {
        until("the accounts in the picker", () -> {
            RecyclerView list = picker(activity);
            if (list == null) tap(activity, pickerId);
            return list != null && list.findViewHolderForAdapterPosition(row) != null;
        });
        press(picker(activity).findViewHolderForAdapterPosition(row).itemView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView picker(Activity activity) {
        try {
            return view(activity, R.id.items_recycler_view);
        } catch (AssertionError none) {
            return null;
        }
    }

    /** Runs the app until a dialog with the message shows. */
    protected static void untilDialog(String message) {
        until("a dialog saying " + message, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.isShowing() ? d.findViewById(android.R.id.message) : null;
                if (text != null && message.equals(text.getText().toString())) return true;
            }
            return false;
        });
    }

    // --- the bank's state, as its own records hold it ---

    /** The client's data at the bank (stubs/bank/data), by file name ("contracts", "qr"). */
    protected JsonElement bankData(String name) throws Exception {
        Field f = BankServer.class.getDeclaredField("clientsByContract");
        f.setAccessible(true);
        Object client = ((Map<?, ?>) f.get(bank)).get(CONTRACT);
        Field data = client.getClass().getDeclaredField("data");
        data.setAccessible(true);
        return ((JsonObject) data.get(client)).get(name);
    }

    protected double balance(String dossierNumber) throws Exception {
        for (JsonElement e : bankData("contracts").getAsJsonArray()) {
            if (e.getAsJsonObject().get("dossierNumber").getAsString().equals(dossierNumber)) {
                return e.getAsJsonObject().get("balance").getAsDouble();
            }
        }
        throw new AssertionError("no contract " + dossierNumber);
    }

    /** The client's merchant bindings at the bank. */
    protected com.google.gson.JsonArray bankBindings() throws Exception {
        return bankData("qr").getAsJsonObject().getAsJsonArray("bindings");
    }
}
