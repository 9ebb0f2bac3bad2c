/*
 * Drives a settings screen built around a push-notification switch, kept in step with a stored
 * preference, the system notification permission and a remote subscription. onStart rebuilds the
 * screen each time. restorePushState reads the stored flag, and when notifications are allowed and
 * the flag is on, it asks the presenter for settings. A tap on the switch stores the new state at
 * once and disables the switch while a request runs. It also builds a revert action that later
 * callbacks use to undo the tap. Status and error banners hide themselves after dismissDelayMs,
 * and three rows open other screens with a slide-up transition.
 */
package com.beltetro.android.view.settings;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.settings.SettingsPresenter;
import app.settings.SettingsView;
import app.binding.SettingsBinding;
import app.dialog.ConfirmActionDialog;
import app.dialog.PushSettingsDialog;
import prefs.PreferenceKey;
import app.push.WingsPushManager;

import app.util.AppUtils;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.view.account_binding_feature.account_binding.AccountBindingActivity;
import com.beltetro.android.view.change_email.ChangeEmailActivity;
import com.beltetro.android.view.transfers.sbp_settings.SbpSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SettingsActivity extends BaseActivity implements SettingsView {

    /* Set when the user taps the push switch; cleared in onPause */
    private boolean userToggled;

    /**
     * Created and attached in onCreate, which runs before onStart calls setupScreen, so
     * restorePushState and the click handlers find it set.
     */
    private SettingsPresenter<SettingsView> settingsPresenter;

    private SettingsBinding binding;

    /**
     * Shared by both banners: a message from showStatusMessage or showSettingsError disappears
     * 7000 ms, or seven seconds, after it is shown.
     */
    private final long dismissDelayMs = 7000L;

    private void setupToolbar() {

        setSupportActionBar(binding.toolbar.toolbar);
        // Clears the default activity title so only the custom toolbarTitle text view shows the
        // screen name.
        setTitle(null);
        ((TextView) findViewCached((R.id.toolbarTitle))).setText(R.string.settings_title);

        binding.toolbar.toolbar.setNavigationOnClickListener(view -> onToolbarBackClicked(SettingsActivity.this, view));
    }

    private static void onToolbarBackClicked(SettingsActivity this$0, View view) {
        this$0.finish();
    }

    /* Build UI */

    private void setupScreen() {

        setupToolbar();

        // Same private preferences file that storePushEnabled writes, so the switch reflects the
        // last stored choice.
        SharedPreferences preferences = getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE);

        restorePushState(preferences);

        binding.changeEmailLayout.setOnClickListener((view) -> onChangeEmailClicked(SettingsActivity.this, view));
        binding.fastPayLayout.setOnClickListener((view) -> onSbpSettingsClicked(SettingsActivity.this, view));
        binding.bindingLayout.setOnClickListener((view) -> onAccountBindingClicked(SettingsActivity.this, view));
    }

    private static void onChangeEmailClicked(SettingsActivity this$0, View view) {
        this$0.startActivity(new Intent(this$0, ChangeEmailActivity.class));
        this$0.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private static void onSbpSettingsClicked(SettingsActivity this$0, View view) {
        this$0.startActivity(new Intent(this$0, SbpSettingsActivity.class));
        this$0.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private static void onAccountBindingClicked(SettingsActivity this$0, View view) {
        this$0.startActivity(new Intent(this$0, AccountBindingActivity.class));
        this$0.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void setupPushDescriptionLink() {

        SpannableString spannableDescription = new SpannableString(getString(R.string.push_settings_description));
        // Makes the characters from offset 10 up to, but not including, 28 of the description
        // clickable. setSpan throws if the text is shorter than 28 characters, so the string
        // resource has to keep that range.
        spannableDescription.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {

                // Colors the link and drops the default underline.
                textPaint.setColor(ContextCompat.getColor(SettingsActivity.this, R.color.color100));
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View view) {

                Context context = SettingsActivity.this;

                Intent intent = new Intent();

                // Opens the system notification settings for this app's package so the user can
                // allow notifications there.
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());

                startActivity(intent);
            }

        }, 10, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.pushPermissionDescriptionTextView.setText(spannableDescription, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.pushPermissionDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void restorePushState(SharedPreferences preferences) {

        // The system permission decides the branch; the stored flag is read only when
        // notifications are allowed.
        if (AppUtils.isNotificationsEnabled(this)) {

            boolean enabledPush = preferences.getBoolean(PreferenceKey.PUSH_ENABLED.getKey(), false);
            // The hint is hidden first and shown again only when the stored flag is off, so it is
            // visible whenever push is not in effect.
            binding.pushTextLayout.setVisibility(View.INVISIBLE);

            binding.pushSwitch.setEnabled(true);
            binding.pushSwitch.setChecked(enabledPush);

            if (enabledPush)
                /* mask 2 leaves the callback at its default value */
                SettingsPresenter.getSettings$default(settingsPresenter, this, null, 2, null);
            else
                binding.pushTextLayout.setVisibility(View.VISIBLE);

        } else {

            // With notifications off at system level, the switch shows off whatever the stored
            // flag says, and the hint with its settings link is shown.
            binding.pushTextLayout.setVisibility(View.VISIBLE);
            binding.pushSwitch.setChecked(false);

            setupPushDescriptionLink();
        }

        // A click listener, unlike a checked-change listener, fires only on user taps, so the
        // setChecked calls elsewhere do not re-enter onPushSwitchClicked.
        binding.pushSwitch.setOnClickListener(view -> onPushSwitchClicked(SettingsActivity.this, view));
    }

    private static void onPushSwitchClicked(SettingsActivity this$0, View view) {

        this$0.userToggled = true;
        // A disabled switch marks a request in flight; showMobilePhone and its error handler test
        // isEnabled to decide whether to revert.
        this$0.binding.pushSwitch.setEnabled(false);
        // CompoundButton toggles itself before calling the click listener, so checked is the newly
        // chosen state: tapping an off switch gives true.
        boolean checked = this$0.binding.pushSwitch.isChecked();
        // The new state is stored before any subscription result arrives; the revert ("No" or a
        // failure) stores the state it turns the switch back to.
        this$0.storePushEnabled(checked);

        // Undoes the tap by setting the switch to the opposite of the state just chosen, storing
        // that state and enabling the switch again.
        Function0<Unit> revertAction = new Function0<Unit>() {
            @Override
            public Unit invoke() {

                this$0.binding.pushSwitch.setChecked(!checked);
                this$0.storePushEnabled(!checked);
                this$0.binding.pushSwitch.setEnabled(true);
                return Unit.INSTANCE;
            }
        };

        if (checked) {
            /* Subscribing to Push State */
            if (AppUtils.isNotificationsEnabled(this$0)) {
                // Example: an off-to-on tap has already stored true; if revertAction runs, the
                // switch goes back to off, false is stored and the switch is enabled again.
                this$0.settingsPresenter.getSettings(this$0, revertAction);
            } else {
                // Push stays stored as wanted; restorePushState subscribes once notifications are on.
                this$0.binding.pushSwitch.setChecked(false);
                this$0.binding.pushSwitch.setEnabled(true);
                this$0.showEmailChangeDialog();
            }
        } else {
            /* Unsubscribing from Push State */
            this$0.showPushUnsubscribeDialog(revertAction);
        }
    }

    /**
     * Loading states are ignored; the disabled switch is the only in-progress cue.
     */
    @Override
    public void showLoading() {}

    @Override
    public void hideLoading() {}

    /**
     * For the given phone number, a subscribed result reports SUBSCRIBED to the presenter, stores
     * push as on and re-enables the switch. An unsubscribed result or an error shows the error
     * banner.
     */
    @Override
    public void showMobilePhone(@NonNull String mobilePhone) {

        /* mask 24 leaves the last two parameters at their default values */
        WingsPushManager.INSTANCE.checkSubscription(this, mobilePhone, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isSubscribed) {

                if (isSubscribed) {

                    // The success banner appears only when the user has tapped the switch since
                    // the last onPause.
                    if (userToggled)
                        displayPushEnabled(SettingsActivity.this);

                    settingsPresenter.postSubscriptionInfo(SettingsActivity.this, "SUBSCRIBED");

                    storePushEnabled(true);

                    binding.pushSwitch.setEnabled(true);
                } else {

                    // A disabled switch means a tap is waiting for this result, so only then are
                    // the switch and stored flag turned off; a check made while the switch was
                    // enabled just shows the error.
                    if (!binding.pushSwitch.isEnabled()) {
                        binding.pushSwitch.setChecked(false);
                        storePushEnabled(false);
                    }
                    binding.pushSwitch.setEnabled(true);
                    showSettingsError();
                }
                return Unit.INSTANCE;
            }
        }, error -> {
            error.printStackTrace();
            // The error path undoes a pending tap the same way, but shows the error banner only in
            // that case.
            if (!binding.pushSwitch.isEnabled()) {
                binding.pushSwitch.setChecked(false);
                storePushEnabled(false);
                binding.pushSwitch.setEnabled(true);
                showSettingsError();
            }
            return Unit.INSTANCE;
        }, disposable -> Unit.INSTANCE);
    }

    /**
     * Shown when the user turns push on while system notifications are off; the dialog is a
     * PushSettingsDialog under the tag emailChangeDialog.
     */
    private void showEmailChangeDialog() {

        new PushSettingsDialog().newInstance()
                .show(getSupportFragmentManager(), "emailChangeDialog");
    }

    /**
     * Shows the push_enabled banner and hides the hint, since push is now in effect.
     */
    private void displayPushEnabled(SettingsActivity this$0) {

        String successMessage = this$0.getString(R.string.push_enabled);

        this$0.showStatusMessage(successMessage);
        binding.pushTextLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the push_disabled banner and brings the hint back.
     */
    private void displayPushDisabled(SettingsActivity this$0) {

        String successMessage = this$0.getString(R.string.push_disabled);

        this$0.showStatusMessage(successMessage);
        binding.pushTextLayout.setVisibility(View.VISIBLE);
    }

    private void showStatusMessage(String successMessage) {

        binding.successInfoMessageLayout.setVisibility(View.VISIBLE);
        binding.infoTextSuccessMessage.setText(successMessage);

        // A main-looper handler keeps the delayed hide on the UI thread; each call posts its own
        // hide.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> hideStatusMessage(this), dismissDelayMs);
    }

    private static void hideStatusMessage(SettingsActivity this$0) {
        this$0.binding.successInfoMessageLayout.setVisibility(View.INVISIBLE);
    }

    private void showPushUnsubscribeDialog(Function0<Unit> revertFlowAction) {

        // revertFlowAction is handed to the dialog as its second action and also on to the
        // unsubscribe request, where a failed result invokes it.
        new ConfirmActionDialog(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                startUnsubscribe(SettingsActivity.this, revertFlowAction);
                return Unit.INSTANCE;
            }
        }, revertFlowAction).show(getSupportFragmentManager(), "pushUnsubscribeDialog");
    }

    private void startUnsubscribe(SettingsActivity self, Function0<Unit> revertFlowAction) {
        self.requestUnsubscribe(revertFlowAction);
    }

    private void requestUnsubscribe(Function0<Unit> revertAction) {

        /* mask 8 leaves the last parameter at its default value */
        WingsPushManager.INSTANCE.unsubscribe(this, false, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean isUnsubdedSuccessfully) {

                // On failure the switch goes back to checked and push is stored as on again.
                if (isUnsubdedSuccessfully) {

                    displayPushDisabled(SettingsActivity.this);

                    settingsPresenter.postSubscriptionInfo(SettingsActivity.this, "UNSUBSCRIBED");

                    // Stores off only after the remote unsubscribe succeeds; onPushSwitchClicked
                    // had already stored false when the tap happened.
                    storePushEnabled(false);

                    binding.pushSwitch.setEnabled(true);
                } else {

                    revertAction.invoke();
                    showSettingsError();
                }
                return Unit.INSTANCE;
            }
        }, "");
    }

    @Override
    public void showSettingsError() {

        binding.errorInfoMessageLayout.setVisibility(View.VISIBLE);
        binding.infoMessageEror.setText(getString(R.string.push_switch_error_text));

        Handler handler = new Handler(Looper.getMainLooper());
        // Hides the error banner after the same delay as the status banner.
        handler.postDelayed(() -> hideSwitchError(SettingsActivity.this), dismissDelayMs);
    }

    private static void hideSwitchError(SettingsActivity activity) {
        activity.binding.errorInfoMessageLayout.setVisibility(View.INVISIBLE);
    }

    private void storePushEnabled(boolean pushState) {

        SharedPreferences preferences = getSharedPreferences("cetelem_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(PreferenceKey.PUSH_ENABLED.getKey(), pushState);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads in this process see the new value straight away.
        editor.apply();
    }

    private void initPresenter() {

        settingsPresenter = new SettingsPresenter<SettingsView>();
        settingsPresenter.attachView(this);
    }

    /* Lifecycle Management */

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initPresenter();

        // Inflated in onCreate, before onStart calls setupScreen, which uses the binding
        // throughout.
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here means a subscription result that arrives after the user leaves
        // and comes back shows no success banner.
        userToggled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the system notification settings re-reads the
        // permission and the stored flag and sets the listeners again.
        setupScreen();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Called on each stop, paired with onStart rebuilding the screen.
        WingsPushManager.INSTANCE.dispose();
    }

    @Override
    protected void onDestroy() {
        // Detaches the view before the activity itself is torn down.
        settingsPresenter.detachView();
        super.onDestroy();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Looks each id up once and caches the result; null results are not cached, so an id that is
     * not found is searched again on every call.
     */
    public View findViewCached(int id) {

        View view = viewCache.get(id);

        if (view == null) {

            view = findViewById(id);

            if (view != null)
                viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks componentCallbacks) {
        super.registerComponentCallbacks(componentCallbacks);
    }
}
