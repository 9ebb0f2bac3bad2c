/*
 * Shows the SBP settings screen. It has a switch that turns incoming SBP on or off, a row that
 * requests consent and leads to account setup, and a link that opens a personal-data consent PDF.
 * onCreate inflates the binding, creates the presenter with this activity passed twice, wires the
 * views and then calls loadSettings. The presenter answers through showEnabled, showDisabled,
 * showProgress, hideProgress and openNextScreen. A user's toggle goes to enableSbp or disableSbp,
 * while toggles made by showEnabled or showDisabled are masked by updatingSwitch. Taps on the row
 * pass a one-second lock, and onDestroy releases the presenter.
 */
package com.beltetro.android.view.transfers.sbp_settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.MineRelAccountAndBanksResponse;
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity;
import com.beltetro.android.view.transfers.me_to_me_settings_account_and_banks.MineRelSettingsAccountAndBanksActivity;
import com.beltetro.android.view.transfers.me_to_me_settings_select_account.MineRelSettingsSelectAccountActivity;

import settings.SbpSettingsPresenter;
import settings.SbpSettingsView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import app.binding.ActivitySbpSettingsBinding;

public final class SbpSettingsActivity extends BaseActivity implements SbpSettingsView {
    public static final SbpSettingsActivity.Companion companion = new SbpSettingsActivity.Companion(null);
    /**
     * Main-thread handler used only by the click lock; showEnabled and showDisabled post through
     * their own new handlers.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private ActivitySbpSettingsBinding binding;
    private SbpSettingsPresenter presenter;

    /**
     * True while the row accepts a tap. tryAcquireClick clears it, and resetClickLock sets it back
     * 1000 ms later.
     */
    private boolean clickReady = true;

    // Set while showEnabled or showDisabled update the switch, so the listener skips the presenter.
    private boolean updatingSwitch;

    // Lets one click through and blocks further clicks for a second.
    private final boolean tryAcquireClick() {
        // Example: taps at 0 ms and 400 ms let only the first through; a tap at 1100 ms passes
        // again.
        if (this.clickReady) {
            this.clickReady = false;
            handler.postDelayed(() -> resetClickLock(this), 1000L);
            return true;
        } else {
            return false;
        }
    }

    private static final void resetClickLock(SbpSettingsActivity this$0) {
        this$0.clickReady = true;
    }

    /**
     * Posted 1000 ms after showDisabled, so the loader stays up for a second after the switch has
     * been set.
     */
    private static final void hideProgressAfterDisable(SbpSettingsActivity this$0) {
        this$0.hideProgress();
    }

    /**
     * Posted 1000 ms after showEnabled, for the same one-second loader delay.
     */
    private static final void hideProgressAfterEnable(SbpSettingsActivity this$0) {
        this$0.hideProgress();
    }

    private final void initPresenter() {
        // Created before setupViews, so that the listeners wired there find a presenter.
        this.presenter = new SbpSettingsPresenter(this, this);
    }

    private final void setupToolbar() {
        ActivitySbpSettingsBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding = null;
        }

        this.setSupportActionBar(activityBinding.toolbar.toolbar);
        ActivitySbpSettingsBinding activityBinding1 = this.binding;
        if (activityBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding1 = null;
        }

        // Unlike the history screen, the back arrow here calls onBackPressed at once, with no
        // delay.
        activityBinding1.toolbar.toolbar.setNavigationOnClickListener(v -> SbpSettingsActivity.handleNavigationClick(this, v));

    }

    private static final void handleNavigationClick(SbpSettingsActivity this$0, View it) {
        this$0.onBackPressed();
    }

    private final void setupViews() {
        SbpSettingsActivity activity = this;
        this.setupToolbar();
        // The action bar title is cleared; the visible title is the text set on toolbarTitle just
        // below.
        this.setTitle(null);
        ActivitySbpSettingsBinding binding1 = this.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }

        binding1.toolbar.toolbarTitle.setText(R.string.sbp_settings_title);
        ActivitySbpSettingsBinding binding2 = this.binding;
        ActivitySbpSettingsBinding binding3 = null;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding3 = binding2;
        }

        // The switch listener calls the presenter on every change, except changes made by
        // setChecked in showEnabled and showDisabled. Unlike the me-to-me
        // row, it has no click lock.
        binding2.incomeSwitch.setOnCheckedChangeListener((button, isChecked) -> onIncomeSwitchChanged(activity, button, isChecked));
        // Row taps go through onConfirmClicked and its click lock.
        binding3.mineRelLinearLayout.setOnClickListener(v -> SbpSettingsActivity.onConfirmClicked(activity, v));
        this.setupPersonalDataLink();
    }

    /**
     * Runs for switch changes made by the user. Checked calls enableSbp, sets the enabled clients
     * text and hides the personal-data text. Unchecked calls disableSbp, sets the disabled text
     * and shows the personal-data text. The screen changes at once, before the presenter answers.
     */
    private static final void onIncomeSwitchChanged(SbpSettingsActivity this$0, CompoundButton button, boolean isChecked) {
        if (this$0.updatingSwitch) {
            return;
        }
        if (isChecked) {
            SbpSettingsPresenter settingsPresenter = this$0.presenter;
            if (settingsPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                settingsPresenter = null;
            }

            settingsPresenter.enableSbp();
            ActivitySbpSettingsBinding clientsBinding = this$0.binding;
            if (clientsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                clientsBinding = null;
            }

            clientsBinding.clientsTextView.setText(this$0.getString(R.string.clients_text_enabled));
            ActivitySbpSettingsBinding personalBinding = this$0.binding;
            if (personalBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                personalBinding = null;
            }

            personalBinding.personalTextView.setVisibility(View.GONE);
        } else {
            SbpSettingsPresenter settingsPresenter = this$0.presenter;
            if (settingsPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                settingsPresenter = null;
            }

            settingsPresenter.disableSbp();
            ActivitySbpSettingsBinding clientsBinding = this$0.binding;
            if (clientsBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                clientsBinding = null;
            }

            clientsBinding.clientsTextView.setText(this$0.getString(R.string.clients_text_disabled));
            ActivitySbpSettingsBinding personalBinding = this$0.binding;
            if (personalBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                personalBinding = null;
            }

            personalBinding.personalTextView.setVisibility(View.VISIBLE);
        }
    }

    private static final void onConfirmClicked(SbpSettingsActivity this$0, View v) {
        // requestConsent runs only when the lock is free, so at most once per second.
        if (this$0.tryAcquireClick()) {
            SbpSettingsPresenter settingsPresenter = this$0.presenter;
            if (settingsPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                settingsPresenter = null;
            }

            settingsPresenter.requestConsent();
        }
    }

    /**
     * Builds the personal-data text with one clickable range that opens the consent document.
     */
    private final void setupPersonalDataLink() {
        SpannableString str = new SpannableString(this.getString(R.string.personalDataLinkTextSettings));
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intrinsics.checkNotNullParameter(textView, "textView");
                // Opens PdfViewerActivity and passes the document address under the "url" extra.
                Intent intent = new Intent(SbpSettingsActivity.this, PdfViewerActivity.class);
                Context context = SbpSettingsActivity.this;
                intent.putExtra("url",
                        "https://docs.example/upload/iblock/ab7/soglasie-na-obrabotku-personalnykh-dannykh-v-SBP.pdf");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                Intrinsics.checkNotNullParameter(textPaint, "textPaint");
                // The linked range uses color100 with no underline.
                textPaint.setColor(ContextCompat.getColor(SbpSettingsActivity.this, R.color.color100));
                textPaint.setUnderlineText(false);
            }
        };
        // Offsets 80 to 121 are character positions in the personalDataLinkTextSettings text, and
        // they must move if that text changes. An end past the string length throws
        // IndexOutOfBoundsException.
        str.setSpan(span, 80, 121, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ActivitySbpSettingsBinding binding1 = this.binding;
        ActivitySbpSettingsBinding binding2 = null;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding1 = null;
        }

        // SPANNABLE keeps the clickable span attached to the displayed text.
        binding1.personalTextView.setText(str, TextView.BufferType.SPANNABLE);
        ActivitySbpSettingsBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding2 = binding3;
        }

        // Without LinkMovementMethod the span is drawn but taps never reach ClickableSpan.onClick.
        binding2.personalTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void openNextScreen(MineRelAccountAndBanksResponse result) {
        Intent nextScreenIntent;
        Intrinsics.checkNotNullParameter(result, "result");
        // An empty bankMemberIds list leads to account selection, and one or more ids lead to the
        // accounts-and-banks screen. Example: [] opens MineRelSettingsSelectAccountActivity.
        if (result.getBankMemberIds().size() == 0) {
            nextScreenIntent = new Intent(this, MineRelSettingsSelectAccountActivity.class);
        } else {
            nextScreenIntent = new Intent(this, MineRelSettingsAccountAndBanksActivity.class);
        }

        // The next screen starts with no extras and no custom animation.
        this.startActivity(nextScreenIntent);
    }

    @Override
    public void showDisabled() {
        ActivitySbpSettingsBinding activityBinding = this.binding;
        ActivitySbpSettingsBinding personalBinding = null;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding = null;
        }

        // setChecked fires the switch listener when the state changes; updatingSwitch keeps it
        // from calling disableSbp on the presenter.
        this.updatingSwitch = true;
        activityBinding.incomeSwitch.setChecked(false);
        this.updatingSwitch = false;
        activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding = null;
        }

        activityBinding.clientsTextView.setText(this.getString(R.string.clients_text_disabled));
        ActivitySbpSettingsBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            personalBinding = currentBinding;
        }

        // In the disabled state the personal-data text is visible, matching the unchecked branch
        // of the switch listener.
        personalBinding.personalTextView.setVisibility(View.VISIBLE);
        (new Handler(Looper.getMainLooper())).postDelayed(() -> SbpSettingsActivity.hideProgressAfterDisable(this), 1000L);
    }

    @Override
    public void hideProgress() {
        ActivitySbpSettingsBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding = null;
        }

        // GONE removes the loader from the layout; it is called directly and also after the
        // one-second delays.
        activityBinding.loaderView.loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        ActivitySbpSettingsBinding activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding = null;
        }

        activityBinding.loaderView.loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEnabled() {
        ActivitySbpSettingsBinding activityBinding = this.binding;
        ActivitySbpSettingsBinding personalBinding = null;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding = null;
        }

        // setChecked fires the switch listener when the state changes; updatingSwitch keeps it
        // from calling enableSbp on the presenter.
        this.updatingSwitch = true;
        // Setting updatingSwitch before setChecked and clearing it after keeps the listener from
        // calling back into the presenter.
        activityBinding.incomeSwitch.setChecked(true);
        this.updatingSwitch = false;
        activityBinding = this.binding;
        if (activityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityBinding = null;
        }

        activityBinding.clientsTextView.setText(this.getString(R.string.clients_text_enabled));
        ActivitySbpSettingsBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            personalBinding = currentBinding;
        }

        // In the enabled state the personal-data text is hidden, matching the checked branch of
        // the switch listener.
        personalBinding.personalTextView.setVisibility(View.GONE);
        (new Handler(Looper.getMainLooper())).postDelayed(() -> SbpSettingsActivity.hideProgressAfterEnable(this), 1000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivitySbpSettingsBinding inflatedBinding = ActivitySbpSettingsBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(layoutInflater)");
        setContentView(inflatedBinding.getRoot());
        this.binding = inflatedBinding;
        this.initPresenter();
        // Views are wired before loadSettings, so the presenter's first answer finds the switch
        // listener and texts in place.
        this.setupViews();
        SbpSettingsPresenter settingsPresenter = this.presenter;
        if (settingsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            settingsPresenter = null;
        }

        settingsPresenter.loadSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SbpSettingsPresenter settingsPresenter = this.presenter;
        if (settingsPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            settingsPresenter = null;
        }

        // The presenter is released when the activity is destroyed; reading it while unset throws
        // through Intrinsics.
        settingsPresenter.release();
    }

    /**
     * Has no members beyond its constructors; the public one takes a DefaultConstructorMarker and
     * only calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
