/*
 * Asks the user whether to receive push notifications and stores the answer as a boolean in
 * private shared preferences. onCreate inflates the layout, styles the status bar, wires the two
 * buttons and requests the system notification permission. Each button waits 300 ms on the main
 * thread, then writes true or false under the key from PushNotificationsFragment.Companion and
 * finishes the activity.
 */
package com.beltetro.android.view.authorization_registration.use_push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.binding.UsePushBinding;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import app.presenter.PushNotificationsFragment;

import app.util.AppUtils;
import app.util.NotificationPermission;

public final class UsePushActivity extends BaseActivity {
    public 
    Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Set in onCreate before setupButtons runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private UsePushBinding binding;

    
    
    private final void setupButtons() {
        UsePushBinding binding = this.binding;
        UsePushBinding buttonsBinding = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.allowPushButton.setOnClickListener((view) -> onAcceptClicked(this, view));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            buttonsBinding = binding;
        }

        buttonsBinding.notAllowPushButton.setOnClickListener((view) -> onDeclineClicked(this, view));
    }

    /**
     * The save and finish run 300 ms after the tap, posted to the main looper. If both buttons are
     * tapped within that window, both saves run, and the one posted last is written last.
     */
    private static final void onAcceptClicked(UsePushActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        (new Handler(Looper.getMainLooper())).postDelayed(() -> saveAcceptPreference(this$0), 300L);
    }

    private static final void saveAcceptPreference(UsePushActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SharedPreferences sharedPreferences = this$0.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // finish() does not wait for the disk write.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PushNotificationsFragment.Companion.getKey(), true);
        editor.apply();
        this$0.finish();
    }

    private static final void onDeclineClicked(UsePushActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        (new Handler(Looper.getMainLooper())).postDelayed(() -> saveDeclinePreference(this$0), 300L);
    }

    /**
     * Mirrors saveAcceptPreference but stores false, so a declined prompt is recorded rather than
     * left unset.
     */
    private static final void saveDeclinePreference(UsePushActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SharedPreferences sharedPreferences = this$0.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PushNotificationsFragment.Companion.getKey(), false);
        editor.apply();
        this$0.finish();
    }

    /**
     * Colours the status bar with color100 and, outside dark theme, sets the light-status-bar flag
     * so the system draws dark status bar icons.
     */
    public final void applyStatusBarStyle() {
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color100));
        if (!AppUtils.isDarkTheme(this)) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * Keeps the default back behaviour, which finishes without writing any preference, and
     * replaces the closing animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_use_push);
        UsePushBinding binding = UsePushBinding.inflate(this.getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        setContentView(binding.getRoot());
        this.binding = binding;
        this.applyStatusBarStyle();
        this.setupButtons();
        // Requested right after the buttons are wired, whichever button the user later taps.
        NotificationPermission.instance.requestNotificationPermission(this);
    }
}
