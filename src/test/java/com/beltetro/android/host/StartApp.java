package com.beltetro.android.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.util.ApiConfig;
import bankstub.BankServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): does what a device does when the app's icon is tapped, in
 * Robolectric. The Application named in the manifest is created, then the activity that the
 * manifest declares MAIN/LAUNCHER is started; the texts its screen shows are printed and a PNG of
 * the screen is written to target/start.png. The bank's backend is its stand-in (stubs/bank, with
 * the push server under wcs/ and the bank's site), and the address lookup has its own
 * (stubs/qualavel), both started first on loopback; the app's URL settings point at them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AndroidKeyStoreProvider.install();
        BankServer bank = new BankServer(0, System.out);
        bank.loadClients(Paths.get("stubs/bank/clients.json"));
        bank.start();
        ApiConfig.INSTANCE.setBaseUrl(bank.baseUrl());
        ApiConfig.INSTANCE.setSiteUrl(bank.baseUrl().replace("api/public/", ""));
        qualavelstub.QualavelServer qualavel = new qualavelstub.QualavelServer(0, Paths.get("stubs/qualavel/addresses.json"), System.out);
        qualavel.start();
        ApiConfig.INSTANCE.setQualavelUrl(qualavel.url());
        Activity activity = launch();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        screenshot(root, new File("target/start.png"));
    }

    /**
     * Starts the manifest's launcher activity the way the launcher does, on a device that has its
     * ANDROID_ID (Robolectric's starts with none).
     */
    public static Activity launch() {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        if (android.provider.Settings.Secure.getString(resolver, android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID,
                    Long.toHexString(new java.security.SecureRandom().nextLong()));
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        main.setClassName(pkg, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
            Activity activity = Robolectric.buildActivity(cls, main).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            if (text.length() == 0 && t instanceof EditText && t.getHint() != null) text = "[" + t.getHint() + "]";
            if (text.length() > 0) System.out.println(text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }

    public static void screenshot(View root, File out) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getPath());
    }
}
