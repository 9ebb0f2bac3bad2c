package com.beltetro.android.signin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.util.ApiConfig;
import app.util.AppUtils;
import app.util.TokenCrypto;
import bankstub.BankServer;
import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.Auth;
import com.beltetro.android.host.AndroidKeyStoreProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * What the sign-in tests share: the bank's stand-in on loopback with the clients of
 * stubs/bank/clients.json, the app pointed at it, a clean EventBus and session per test, and the
 * waits that let the main looper and the app's background threads run (bounded, generous for a
 * slow machine).
 */
public abstract class SignInHarness {

    protected static final String CONTRACT = "12345678901";
    protected static final String LOGIN = "ivan.petrov";
    protected static final String PASSWORD = "Vb7kQ9mzT";
    protected static final String PIN = "12345";
    protected static final long WAIT_MS = 15000;
    /** How long the bank hears nothing from a screen that has made all its first calls. */
    private static final long QUIET_MS = 1000;

    protected BankServer bank;
    protected Context context;
    /** This test's bank, for the waits that ask whether the app's calls have all been answered. */
    private static BankServer serving;

    /** Picasso (the stories' previews, the SBP banks' icons) gets its context from the provider that its AAR's manifest adds on a device. */
    @Before
    public void startPicasso() {
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    @Before
    public void startBank() throws Exception {
        AndroidKeyStoreProvider.install();
        context = RuntimeEnvironment.getApplication();
        freshEventBus();
        freshMainScreen();
        bank = new BankServer(0, System.out);
        bank.loadClients(Paths.get("stubs/bank/clients.json"));
        bank.start();
        serving = bank;
        ApiConfig.INSTANCE.setBaseUrl(bank.baseUrl());
        app.util.SessionStore.instance.clearSession(context);
    }

    @After
    public void stopBank() throws Exception {
        bank.stop();
        freshEventBus();
        // The app's background work (retries on timers among it) ends with its process: none of
        // this test's reaches the next test's bank.
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.start();
    }

    /**
     * The app's statics outlive a test here (one process runs them all): the main screen's
     * presenter would keep its client for the previous test's bank. A new process starts without it.
     */
    protected static void freshMainScreen() throws Exception {
        java.lang.reflect.Field presenter = app.contracts.MainScreenFragment.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        presenter.set(null, null);
        com.beltetro.android.activity.MainScreenActivity.Companion.setActivateSber(false);
    }

    /** Activities of an earlier test stay subscribed to the one static EventBus: start a new one. */
    private static void freshEventBus() throws Exception {
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Lets the main looper and the background threads run for about ms milliseconds. */
    protected static void pump(long ms) {
        for (long t = 0; t < ms; t += 100) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawWindows();
        }
    }

    /**
     * Draws the shown windows, as a device does frame by frame; Robolectric's host draws nothing.
     * What moves only as it is drawn (a ViewPager turning to the tab that the user chose, a
     * scroller's fling) goes on to its end, as on a device, instead of stopping halfway.
     */
    private static void drawWindows() {
        for (View window : windows()) {
            if (window.isShown() && window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** The windows that the app has added, bottom first. */
    private static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            @SuppressWarnings("unchecked") List<View> all = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
            return new ArrayList<>(all);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A shown dialog (or sheet) of the same screen above the view's window, which takes its
     * touches; null if none. A screen's dialogs stand above the screen itself, later ones above
     * earlier ones.
     */
    private static View windowAbove(View root) {
        List<View> windows = windows();
        WindowManager.LayoutParams own = (WindowManager.LayoutParams) root.getLayoutParams();
        boolean screen = own.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            if (w == root) {
                if (screen) continue;
                return null;
            }
            if (!(w.getLayoutParams() instanceof WindowManager.LayoutParams) || !w.isShown()) continue;
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) w.getLayoutParams();
            if (p.token == own.token && p.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                    && (p.flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) return w;
        }
        return null;
    }

    /** Presses the word on the topmost window that shows it (a dialog's answer), as a user answers it. */
    protected static void answer(String word) {
        View[] found = new View[1];
        until("\"" + word + "\" on a window", () -> {
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                if (windows.get(i).isShown() && (found[0] = find(windows.get(i), word)) != null) return true;
            }
            return false;
        });
        pressHolder(found[0]);
    }

    /** The shown view below v with exactly this text; null if none. */
    protected static android.widget.TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return (android.widget.TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the app until the condition holds; fails after WAIT_MS. */
    protected static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for: " + what);
            pump(100);
        }
    }

    /** Runs the app until it starts an activity, and returns that activity's intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] found = new Intent[1];
        until("an activity to be started", () -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Runs the app until it starts an activity of the class, skipping other starts; returns its intent. */
    protected static Intent nextStarted(Activity activity, Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        until(cls.getSimpleName() + " to be started", () -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen in the sign-in activity's R.id.main_frame. */
    protected static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    protected static void untilShown(Activity activity, Class<? extends Fragment> screen) {
        until(screen.getSimpleName() + " in main_frame", () -> {
            Fragment f = shown(activity);
            return f != null && f.getClass() == screen && f.getView() != null;
        });
    }

    /** A view of the activity or of any fragment or dialog it shows. */
    protected static <T extends View> T view(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) v = find(((FragmentActivity) activity).getSupportFragmentManager(), id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), v);
        @SuppressWarnings("unchecked") T t = (T) v;
        return t;
    }

    private static View find(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            View root = f.getView();
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow() != null) {
                View w = ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView().findViewById(id);
                if (w != null) return w;
            }
            if (root != null && root.findViewById(id) != null) return root.findViewById(id);
            View child = find(f.getChildFragmentManager(), id);
            if (child != null) return child;
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        type((EditText) view(activity, id), text);
    }

    protected static void type(EditText field, String text) {
        untilPressable(field); // a user types into a field that they can touch
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) {
        press(view(activity, id));
    }

    /**
     * Presses the view as a finger does: once it is shown, enabled, of a size and not covered (by a
     * loader, say), as a user waits for the screen; fails saying which of these it is not.
     */
    public static void press(View v) {
        untilPressable(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the view, or the clickable view that holds it (a text in its row). */
    public static void pressHolder(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        press(v);
    }

    /** Waits until a finger can press the view (see press); fails saying why it cannot. */
    public static void untilPressable(View v) {
        String[] why = new String[1];
        try {
            until("a press", () -> (why[0] = unpressable(v)) == null);
        } catch (AssertionError e) {
            throw new AssertionError(name(v) + " cannot be pressed: " + why[0]);
        }
    }

    /** Why a finger cannot press the view now, or null when it can. */
    private static String unpressable(View v) {
        if (!v.isShown()) return "not shown";
        if (!v.isEnabled()) return "not enabled";
        if (v.getWidth() == 0 || v.getHeight() == 0) return "of no size (" + v.getWidth() + "x" + v.getHeight() + ")";
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true); // scrolled to, as a user does
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        View root = v.getRootView();
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) return "off the screen";
        View above = root.getLayoutParams() instanceof WindowManager.LayoutParams ? windowAbove(root) : null;
        if (above != null) return "covered by a window showing " + texts(above);
        View top = touched(root, x, y);
        for (View t = top; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t == v) return null;
        }
        return top == null ? null : "covered by " + name(top);
    }

    /** The view that a touch at window point (x, y) goes to: the topmost shown one that takes touches. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) children.add(((ViewGroup) view).getChildAt(i));
            children.sort(Comparator.comparing(View::getZ)); // drawn, and touched, in this order
            for (int i = children.size() - 1; i >= 0; i--) {
                View t = touched(children.get(i), x, y);
                if (t != null) return t;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static String texts(View v) {
        if (v instanceof android.widget.TextView) return "\"" + ((android.widget.TextView) v).getText() + "\" ";
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    private static String name(View v) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "(no id)";
        return v.getClass().getSimpleName() + " " + id;
    }

    protected SharedPreferences prefs() {
        return context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE);
    }

    /** Ends with a session saved on the device, as after a login (tokens from the bank). */
    protected void saveSession(Auth auth) {
        AppUtils.saveAuth(context, auth);
        AppUtils.savePinCounter(context, 3);
    }

    protected void savePin(String pin) {
        prefs().edit().putString("pin", TokenCrypto.instance.encryptPin(pin, TokenCrypto.TokenType.PIN, context)).commit();
    }

    /**
     * The main screen as a registered client reaches it from the app's start: the launcher, the
     * PIN, then MainScreenActivity (the one that the PIN screen starts).
     */
    protected Activity mainScreen() throws Exception {
        registeredWithSession();
        savePin(PIN);
        return signInWithPin(com.beltetro.android.host.StartApp.launch());
    }

    /** Enters the PIN on the sign-in screen and returns the main screen it opens. */
    protected static Activity signInWithPin(Activity start) {
        untilShown(start, app.auth.EnterPinFragment.class);
        for (int key : new int[] {R.id.one, R.id.two, R.id.three, R.id.four, R.id.five}) tap(start, key);
        return open(start, com.beltetro.android.activity.MainScreenActivity.class);
    }

    /** Runs the app until from starts an activity of the class, then starts that activity as Android does. */
    protected static <T extends Activity> T open(Activity from, Class<T> cls) {
        T next = org.robolectric.Robolectric.buildActivity(cls, nextStarted(from, cls)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        if (next instanceof com.beltetro.android.activity.MainScreenActivity) {
            // A client's first main screen asks for the antifraud consent: answered, as a user does
            // before anything else; then the user waits until the screen has loaded: the credits come
            // (the loader gone) and the screen's first calls (settings, stories, ...) all answered.
            Fragment consent = ((FragmentActivity) next).getSupportFragmentManager().findFragmentByTag("tag");
            if (consent instanceof app.dialog.AntifraudDialog) press(consent.requireView().findViewById(R.id.okButton));
            until("the main screen's credits", () -> {
                View loading = next.findViewById(R.id.progress_layout);
                return loading == null || loading.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE;
            });
            settled();
        }
        return next;
    }

    /**
     * Waits out the SMS code screen's countdown (60 s on the main looper), presses the words of its
     * link for a new code, and runs the app until that code's SMS has come and the screen has the
     * bank's answer.
     */
    protected void newCodeAfterTheCountdown(int link) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settled();
        int sent = bank.outbox().size();
        answer(context.getString(link));
        until("a new SMS code", () -> bank.outbox().size() == sent + 1);
        settled();
    }

    /** Presses the Back key. */
    protected static void back(Activity activity) {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
    }

    /** Leaves the screen with Back at once: its activity finishes, and the system destroys it. */
    protected static void leave(Activity activity) {
        back(activity);
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnDestroy(activity);
    }

    /**
     * Turns the device: the system keeps the activity's state, destroys it and builds it anew from
     * that state, with the fragments and dialogs that it showed; returns the new activity.
     */
    protected static <T extends Activity> T rotate(T activity) {
        org.robolectric.android.controller.ActivityController<T> system =
                org.robolectric.util.ReflectionHelpers.getField(shadowOf(activity), "controller");
        system.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return system.get();
    }

    /** Runs the app until the screens' calls have all been answered, as a user waits for a screen to load. */
    protected static void settled() {
        until("the screen's calls answered", () -> serving.quiet(QUIET_MS));
    }

    // --- the bank's side, over HTTP, for what a test needs to have happened before it starts ---

    /** Registers the client of the contract with a login and password, as the registration does. */
    protected void registerAtBank(String contract, String login, String password) throws Exception {
        JsonObject sent = post("auth/contracts/login", "{\"contractNumber\":\"" + contract + "\"}", null);
        JsonObject confirmed = post("auth/contracts/login/confirm",
                "{\"confirmationId\":\"" + sent.get("confirmationId").getAsString() + "\",\"code\":\"" + bank.lastSmsCode() + "\"}", null);
        String token = confirmed.getAsJsonObject("auth").getAsJsonObject("accessToken").get("token").getAsString();
        post("user-management/users/registration", "{\"login\":\"" + login + "\",\"password\":\"" + password + "\"}", token);
    }

    /** Logs in at the bank from another device and returns its tokens. */
    protected Auth loginAtBank(String login, String password) throws Exception {
        String device = "{\"id\":\"test-device\"}";
        JsonObject sent = post("auth/users/login",
                "{\"login\":\"" + login + "\",\"password\":\"" + password + "\",\"deviceInfo\":" + device + "}", null);
        JsonObject auth = sent.has("auth") ? sent : post("auth/users/login/confirm",
                "{\"confirmationId\":\"" + sent.get("confirmationId").getAsString() + "\",\"code\":\"" + bank.lastSmsCode() + "\"}", null);
        return new Gson().fromJson(auth.get("auth"), Auth.class);
    }

    /** A registered client with a session saved on this device. */
    protected Auth registeredWithSession() throws Exception {
        registerAtBank(CONTRACT, LOGIN, PASSWORD);
        Auth auth = loginAtBank(LOGIN, PASSWORD);
        saveSession(auth);
        return auth;
    }

    /** Status code of a call to the bank. */
    protected int status(String path, String body, String token) throws Exception {
        return call(path, body, token).getResponseCode();
    }

    protected JsonObject post(String path, String body, String token) throws Exception {
        HttpURLConnection c = call(path, body, token);
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        if (c.getResponseCode() >= 400) throw new IllegalStateException(path + " -> " + c.getResponseCode() + " " + buf);
        return JsonParser.parseString(buf.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private HttpURLConnection call(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(bank.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("X-Authorization", "Bearer " + token);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }
}
