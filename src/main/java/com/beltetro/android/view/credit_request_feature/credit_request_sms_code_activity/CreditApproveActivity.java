/*
 * Confirms a credit request with an SMS code. On creation it attaches a presenter, asks it to send
 * a code, and parses the credit parameters from the "parameters" intent extra as JSON. The confirm
 * button is enabled only once the input holds at least four characters. Submitting sends the code
 * and the parameters to the presenter, which answers through the view callbacks: onCodeSent starts
 * the resend countdown, updateCountdown and showResendOptions drive the countdown views, and
 * onCreationIdReceived opens the data-check screen. Every view is reached through
 * findCachedViewById, which memoises lookups in viewCache.
 */
package com.beltetro.android.view.credit_request_feature.credit_request_sms_code_activity;

import app.client.CreditVerificationPresenter;
import app.client.CreditVerificationView;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.ClientVerificationRequest;
import com.beltetro.android.api.pojo.requests.CreditParameters;
import com.beltetro.android.view.credit_request_feature.credit_request_check_data.CreditCheckDataActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.dialog.ExitCreditDialog;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;



public final class CreditApproveActivity extends BaseActivity implements
        CreditVerificationView {
    /**
     * Set once in onCreate from the intent JSON; getCreditParameters throws while it is still
     * null, so submitting depends on onCreate having run.
     */
    public CreditParameters creditParameters;

    public CreditVerificationPresenter<CreditVerificationView> presenter;

    /**
     * Insertion-ordered map from view id to the found view, filled lazily by findCachedViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Gates submission on input length: "123" tints the button with color4 and disables it, while
     * "1234" or longer tints it with color100 and enables it.
     */
    private final void updateSubmitButton() {
        AppCompatButton button;
        boolean enabled;
        if (((EditText) findCachedViewById(R.id.smsCodeInput)).getText().toString().length() >= 4) {
            ((AppCompatButton) findCachedViewById(R.id.confirmButton)).getBackground().setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.MULTIPLY);
            button = (AppCompatButton) findCachedViewById(R.id.confirmButton);
            enabled = true;
        } else {
            ((AppCompatButton) findCachedViewById(R.id.confirmButton)).getBackground().setColorFilter(ContextCompat.getColor(this, R.color.color4), PorterDuff.Mode.MULTIPLY);
            button = (AppCompatButton) findCachedViewById(R.id.confirmButton);
            enabled = false;
        }
        // Both branches only pick the flag, so the enabled state is applied in one place after the
        // tint.
        button.setEnabled(enabled);
    }

    /**
     * The toolbar is set up first, and the closing updateSubmitButton call gives the empty input
     * its initial disabled state before any typing.
     */
    private final void setupListeners() {
        setupToolbar();
        ((AppCompatButton) findCachedViewById(R.id.confirmButton))
            .setOnClickListener(view -> onSubmitClicked(this, view));
        ((TextView) findCachedViewById(R.id.resendCodeButton))
            .setOnClickListener(view -> onResendClicked(this, view));
        ((EditText) findCachedViewById(R.id.smsCodeInput))
            .addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    Intrinsics.checkNotNullParameter(s, "s");
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Intrinsics.checkNotNullParameter(s, "s");
                }

                // Every edit, deletions included, re-checks the length threshold, so the button
                // follows the current text.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Intrinsics.checkNotNullParameter(s, "s");
                    CreditApproveActivity.onCodeTextChanged(CreditApproveActivity.this);
                }
            });

        updateSubmitButton();
    }

    @Override
    public void onCreationIdReceived(String creationId) {
        Intent intent = new Intent(this, CreditCheckDataActivity.class);
        intent.putExtra("creationId", creationId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void onCodeSent() {
        showResendTimer();
    }

    /**
     * Reverses showResendTimer: the countdown text becomes INVISIBLE, keeping its layout space,
     * while the resend label and button appear.
     */
    public void showResendOptions() {

        ((TextView) findCachedViewById(R.id.timerText))
                .setVisibility(View.INVISIBLE);
        ((TextView) findCachedViewById(R.id.resendCodeLabel))
                .setVisibility(View.VISIBLE);
        ((TextView) findCachedViewById(R.id.resendCodeButton))
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        ((RelativeLayout) findCachedViewById(R.id.progressLayout)).setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        ((RelativeLayout) findCachedViewById(R.id.progressLayout)).setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        ((TextInputLayout) findCachedViewById(R.id.smsCodeInputLayout))
            .setError(message);
    }

    /**
     * Milliseconds are truncated to whole seconds before formatting, so 59999 ms shows as 59 s
     * inside the sms_code_time string.
     */
    public void updateCountdown(long millisUntilFinished) {
        ((TextView) findCachedViewById(R.id.timerText)).setText(getString(R.string.sms_code_time,
            AppUtils.formatDuration(this, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))));
    }

    // Looks a view up by id once and caches it for later calls.
    public View findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        // On a miss the view is looked up; a null result is not stored, so a later call looks it
        // up again.
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so that the custom close animation replaces the default
        // exit transition.
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_request);

        // initPresenter must run before getPresenter, which throws while no presenter is set; the
        // first code is requested as soon as the screen is created.
        initPresenter();
        getPresenter().sendVerificationCode(this);

        Object typeParameters = new Gson()
            .fromJson(getIntent().getStringExtra("parameters"),
            CreditParameters.class);
        // Throws if fromJson gives null, for example when the "parameters" extra is missing.
        Intrinsics.checkNotNullExpressionValue(typeParameters,
            "gson.fromJson(getIntent(\u2026itParameters::class.java)");
        setCreditParameters((CreditParameters) typeParameters);

        // Runs after setContentView because the listeners are attached to views found by id in
        // that layout.
        setupListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        Intrinsics.checkNotNull(menuInflater);
        menuInflater.inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's disposables are disposed here, ending its pending subscriptions together
        // with the activity.
        getPresenter().getDisposables().dispose();
        // The resend countdown stops with the screen, so no tick reaches a view that is gone.
        getPresenter().stopResendTimer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the home item shows the exit dialog, 300 ms later through a Handler; returning true
        // marks every item as handled.
        if (item.getItemId() == R.id.navigation_home) {
            new Handler().postDelayed(()
                -> showLoginSentDialog(this), 300L);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returns the attached presenter, or throws an uninitialized-property exception if
     * initPresenter has not run.
     */
    public final CreditVerificationPresenter<CreditVerificationView> getPresenter() {
        CreditVerificationPresenter<CreditVerificationView> current = this.presenter;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("creditApprovePresenter");
        throw null;
    }

    public final CreditParameters getCreditParameters() {
        CreditParameters current = this.creditParameters;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("creditParameters");
        throw null;
    }

    public final void initPresenter() {

        setPresenter(new CreditVerificationPresenter<>());
        getPresenter().attachView(this);
    }

    public final void setupToolbar() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color31));
        setSupportActionBar(
            (Toolbar) findCachedViewById(R.id.approveToolbar));
        setTitle(getString(R.string.credit_request));
        ((Toolbar) findCachedViewById(R.id.approveToolbar))
            .setTitleTextColor(ContextCompat.getColor(this, R.color.color5));
    }

    public final void setPresenter(CreditVerificationPresenter<CreditVerificationView> presenter) {
        Intrinsics.checkNotNullParameter(presenter, "<set-?>");
        this.presenter = presenter;
    }

    public final void setCreditParameters(CreditParameters creditParameters) {
        Intrinsics.checkNotNullParameter(creditParameters, "<set-?>");
        this.creditParameters = creditParameters;
    }

    /**
     * Reached both from onCodeSent and directly from the resend click; it starts the presenter's
     * timer and shows only the countdown text in place of the resend controls.
     */
    private final void showResendTimer() {
        getPresenter().startResendTimer();
            ((TextView) findCachedViewById(R.id.resendCodeLabel))
                .setVisibility(View.INVISIBLE);
            ((TextView) findCachedViewById(R.id.resendCodeButton))
                    .setVisibility(View.INVISIBLE);
            ((TextView) findCachedViewById(R.id.timerText))
                    .setVisibility(View.VISIBLE);
    }

    /**
     * The code is sent exactly as typed, without trimming, and is bundled with the parameters read
     * in onCreate.
     */
    private static final void onSubmitClicked(CreditApproveActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ClientVerificationRequest clientVerificationRequest = new ClientVerificationRequest();

        clientVerificationRequest.setCode((((EditText) activity.findCachedViewById(R.id.smsCodeInput))
            .getText().toString()));
        clientVerificationRequest.setCreditParameters(activity.getCreditParameters());

        CreditVerificationPresenter<CreditVerificationView> approvePresenter = activity.getPresenter();
        approvePresenter.verifyClient(activity, clientVerificationRequest);
    }

    /**
     * Requests a new code and switches to the countdown at once, without waiting for the
     * presenter's onCodeSent.
     */
    private static final void onResendClicked(CreditApproveActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getPresenter().sendVerificationCode(activity);
        activity.showResendTimer();
    }

    public static final void onCodeTextChanged(CreditApproveActivity activity) {
        activity.updateSubmitButton();
    }

    private static final void showLoginSentDialog(CreditApproveActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The dialog is shown under the "loginSentInfoDialog" tag in this activity's fragment
        // manager.
        new ExitCreditDialog().newInstance().show(activity.getSupportFragmentManager(), "loginSentInfoDialog");
    }
}
