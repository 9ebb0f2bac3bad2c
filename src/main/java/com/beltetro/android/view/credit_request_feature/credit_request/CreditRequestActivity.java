/*
 * Collects a loan amount, a term in months and a credit purpose, then sends them as JSON to
 * CreditApproveActivity. onCreate reads the bareme and productCode extras and asks the presenter
 * to load credit parameters and the credit-purpose dictionary. The CreditView callbacks
 * showAmounts, showDurations and showInstallment fill the pickers and record the chosen values in
 * the loanAmount, duration and installment fields. The purpose arrives as a SelectedGoal EventBus
 * event after DictionariesActivity is used. updateSubmitButton enables submission only once all
 * three selections are present.
 */
package com.beltetro.android.view.credit_request_feature.credit_request;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config.builder.RequestBuilder;
import app.dialog.ExitCreditDialog;
import app.event.SelectedGoal;

import app.util.AppUtils;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.CreditParameters;
import com.beltetro.android.api.pojo.response.Row;
import com.beltetro.android.view.credit_request_feature.credit_request_sms_code_activity.CreditApproveActivity;
import com.beltetro.android.view.dictionaries.DictionariesActivity;

import credit.CreditPresenter;
import credit.CreditView;

import request.RequestHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class CreditRequestActivity extends BaseActivity implements CreditView {
    public CreditPresenter<CreditView> creditDetailPresenter;
    public RequestHolder<String> amountOptions;
    public RequestHolder<String> mountsOptions;
    public String bareme;
    public String productCode;
    public Row selectedCreditPurpose;
    /**
     * Shared between the picker callbacks and the submit handler; for loanAmount and duration a
     * value of 0 means nothing is chosen, which updateSubmitButton relies on.
     */
    private double loanAmount;
    private int duration;
    private double installment;
    /**
     * Keyed by layout resource id; only non-null lookups are stored, so an id missing from the
     * layout is searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Runs before initViews and before the load calls in onCreate, so the presenter is attached
     * when its results come back.
     */
    private void initPresenter() {
        setCreditDetailPresenter(new CreditPresenter<>());
        getCreditDetailPresenter().attachView(this);
    }

    private void initToolbar() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color31));
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        setTitle(getString(R.string.credit_request));
        ((Toolbar) findCachedViewById(R.id.toolbar))
                .setTitleTextColor(ContextCompat.getColor(this, R.color.color5));
    }

    private void initViews() {
        // The submit button starts disabled and tinted grey; only updateSubmitButton turns it on
        // later.
        initToolbar();
        // Disable button
        ((AppCompatButton) findCachedViewById(R.id.submit_button)).getBackground()
                .setColorFilter(ContextCompat.getColor(this, R.color.color4),
                PorterDuff.Mode.MULTIPLY);
        ((AppCompatButton) findCachedViewById(R.id.submit_button)).setEnabled(false);
        ((TextView) findCachedViewById(R.id.purpose_label))
                .setTextColor(ContextCompat.getColor(this, R.color.color20));

        // events
        ((RelativeLayout) findCachedViewById(R.id.amount_layout))
                .setOnClickListener(v -> getAmountOptions().show());
        ((RelativeLayout) findCachedViewById(R.id.term_layout))
                .setOnClickListener(v -> getMountsOptions().show());

        ((RelativeLayout) findCachedViewById(R.id.purpose_layout)).setOnClickListener(v -> {
            // Tapping the purpose row does nothing until the dictionaries have loaded with at
            // least one entry.
            var loaded = getCreditDetailPresenter().getDictionaries();
            if (loaded == null || loaded.getDictionaries() == null
                    || loaded.getDictionaries().isEmpty()) {
                return;
            }
            // Only the first dictionary is passed on, serialized with Gson; the chosen row comes
            // back through setDictionaryRowEvent rather than an activity result.
            Intent intent = new Intent(this, DictionariesActivity.class);
            intent.putExtra("title", getString(R.string.select_goal_title));
            intent.putExtra("adapterType", "selectGoal");
            intent.putExtra("dictionary", new Gson().toJson(
                    loaded.getDictionaries().get(0)));
            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        });

        ((AppCompatButton) findCachedViewById(R.id.submit_button)).setOnClickListener(v -> {
            // The button is enabled only when a purpose is set, so getSelectedCreditPurpose is
            // non-null here. Numbers go through String.valueOf, so a loanAmount of 5000 is sent as
            // "5000.0" and a duration of 12 as "12".
            Intent intent = new Intent(this, CreditApproveActivity.class);
            var parameters = new CreditParameters();
            parameters.setBaremeCode(getBareme().toString());
            parameters.setCreditPurpose(getSelectedCreditPurpose().getKey());
            parameters.setDuration(String.valueOf(duration));
            parameters.setLoanAmount(String.valueOf(loanAmount));
            parameters.setProductCode(getProductCode().toString());
            parameters.setInstallment(String.valueOf(installment));
            intent.putExtra("parameters", new Gson().toJson(parameters));
            startActivity(intent);
            this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        });
    }

    @Override
    public void showAmounts(List<Double> amounts) {
        // Expects a non-empty list, since index 0 is read unconditionally; the first amount is
        // preselected and its installment is calculated with whatever duration holds at that
        // moment.
        loanAmount = amounts.get(0);
        ((TextView) findCachedViewById(R.id.amount)).setText(AppUtils.formatAmount(amounts.get(0)));
        getCreditDetailPresenter().populateDurations(amounts.get(0));
        getCreditDetailPresenter().calculateInstallment(this, loanAmount, duration);
        // options1 is the picked row index, which maps straight back into amounts because the
        // display strings are built in the same order below. Picking a new amount resets duration
        // to 0 and blanks the term and installment texts, so the user must choose a term again
        // before submitting.
        setAmountOptions(new RequestBuilder(this, (options1, option2, option3, v) -> {
            loanAmount = amounts.get(options1);
            ((TextView) findCachedViewById(R.id.amount))
                    .setText(AppUtils.formatAmount(amounts.get(options1)));
            getCreditDetailPresenter().populateDurations(amounts.get(options1));
            ((TextView) findCachedViewById(R.id.term)).setText(getString(R.string.select_duration));
            ((TextView) findCachedViewById(R.id.installment))
                    .setText(getString(R.string.select_duration));
            duration = 0;
            updateSubmitButton();
        })
                .setTimeout(20)
                .setFlags(true, true, true)
                .setSecure(true)
                .setDialogMode(false)
                .setLimit(ContextCompat.getColor(this, R.color.color5))
                .setListener((options1, option2, option3) -> {

                })
                .setRetry(R.layout.amount_picker, view -> {
                            // The finish button waits 300 ms on the main thread, then confirms the
                            // current row before dismissing the picker.
                            TextView tv_finish = view.findViewById(R.id.tv_finish);
                            tv_finish.setOnClickListener(v -> {
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    getAmountOptions().confirmSelection();
                                    getAmountOptions().dismiss();
                                }, 300);
                            });
                        }
                ).build());

        // Same order as amounts, so row i of the picker shows amounts.get(i).
        List<String> amountsAsStrings = new ArrayList<>();
        for (double amount : amounts) {
            amountsAsStrings.add(AppUtils.formatAmount(amount));
        }

        getAmountOptions().setItems(amountsAsStrings);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showDurations(List<Integer> months) {
        // Preselects the first month count; for months [6, 12] duration becomes 6. Unlike a later
        // pick, this neither recalculates the installment nor updates the submit button.
        duration = months.get(0);
        ((TextView) findCachedViewById(R.id.term)).setText(duration + getString(R.string.month));
        setMountsOptions(new RequestBuilder(this, (options1, option2, option3, v) -> {
            // A picked term recalculates the installment from the current loanAmount and the new
            // duration, then rechecks the submit button.
            duration = months.get(options1);
            TextView term = (TextView) findCachedViewById(R.id.term);
            term.setText(duration + getString(R.string.month));
            getCreditDetailPresenter().calculateInstallment(term.getContext(), loanAmount,
                    duration);
            updateSubmitButton();
        }).setTimeout(20)
                .setFlags(true, true, true)
                .setSecure(true)
                .setDialogMode(false)
                .setLimit(ContextCompat.getColor(this, R.color.color5))
                .setListener((options1, option2, option3) -> {

                })
                .setRetry(R.layout.amount_picker, view -> {
                            // Same delayed confirm-then-dismiss sequence as the amount picker,
                            // applied to the term holder.
                            TextView tv_finish = view.findViewById(R.id.tv_finish);
                            tv_finish.setOnClickListener(v -> {
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    getMountsOptions().confirmSelection();
                                    getMountsOptions().dismiss();
                                }, 300);
                            });
                        }
                ).build());

        // Built in the same order as months, so picker row i corresponds to months.get(i).
        List<String> monthsAsString = new ArrayList<>();
        for (Integer month : months) {
            monthsAsString.add(month + getString(R.string.month));
        }

        getMountsOptions().setItems(monthsAsString);
    }

    private void updateSubmitButton() {
        // Installment is not part of the check; submission depends only on a non-zero amount, a
        // non-zero duration and a selected purpose.
        if (loanAmount != 0 && duration != 0 && selectedCreditPurpose != null) {
            // Enable button
            ((AppCompatButton) findCachedViewById(R.id.submit_button)).getBackground()
                    .setColorFilter(ContextCompat.getColor(this, R.color.color100),
                    PorterDuff.Mode.MULTIPLY);
            ((AppCompatButton) findCachedViewById(R.id.submit_button)).setEnabled(true);
        } else {
            // Disable button
            ((AppCompatButton) findCachedViewById(R.id.submit_button)).getBackground()
                    .setColorFilter(ContextCompat.getColor(this, R.color.color4),
                    PorterDuff.Mode.MULTIPLY);
            ((AppCompatButton) findCachedViewById(R.id.submit_button)).setEnabled(false);
        }
    }

    @Override
    public void showInstallment(double amount) {
        // Kept so the submit handler sends the last calculated installment.
        installment = amount;
        ((TextView) findCachedViewById(R.id.installment)).setText(AppUtils.formatAmount(amount));
    }

    @Override
    public void showProgress() {
        ((RelativeLayout) findCachedViewById(R.id.progress_layout)).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        ((RelativeLayout) findCachedViewById(R.id.progress_layout)).setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_request);
        initPresenter();
        initViews();
        // String.valueOf turns a missing extra into the text "null", so bareme and productCode are
        // never null references.
        setBareme(String.valueOf(getIntent().getStringExtra("bareme")));
        setProductCode(String.valueOf(getIntent().getStringExtra("productCode")));
        getCreditDetailPresenter().loadCreditParameters(this, getBareme(),
                getProductCode());
        // Requests the credit-purpose dictionary that the purpose row later passes to
        // DictionariesActivity.
        getCreditDetailPresenter().loadDictionaries(this, "credit-purpose");
    }

    /**
     * Delivered only while registered, from onStart until onDestroy, which includes the time
     * DictionariesActivity is on top. Stores the row, shows its value, recolors the label and
     * rechecks the submit button.
     */
    @Subscribe
    public final void setDictionaryRowEvent(SelectedGoal event) {
        setSelectedCreditPurpose(event.getRow());
        ((TextView) findCachedViewById(R.id.purpose)).setText(event.getRow().getValue());
        ((TextView) findCachedViewById(R.id.purpose_label))
                .setTextColor(ContextCompat.getColor(this, R.color.color100));
        updateSubmitButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void showLoginSentInfoDialog() {
        new ExitCreditDialog().newInstance().show(getSupportFragmentManager(), "loginSentInfoDialog");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The exit dialog is shown after a 300 ms delay; every menu item returns true, so all
        // selections are consumed here.
        if (item.getItemId() == R.id.navigation_home) {
            new Handler(Looper.getMainLooper()).postDelayed(this::showLoginSentInfoDialog,
                    300);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions; EventBus is unregistered here rather than in
        // onStop, so purpose events still arrive while this screen is in the background.
        getCreditDetailPresenter().getDisposables().dispose();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground without a matching
        // unregister, so the isRegistered check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    public CreditPresenter<CreditView> getCreditDetailPresenter() {
        return creditDetailPresenter;
    }

    public RequestHolder<String> getAmountOptions() {
        return amountOptions;
    }

    public RequestHolder<String> getMountsOptions() {
        return mountsOptions;
    }

    public String getBareme() {
        return bareme;
    }

    public void setBareme(String bareme) {
        this.bareme = bareme;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Row getSelectedCreditPurpose() {
        return selectedCreditPurpose;
    }

    public void setSelectedCreditPurpose(Row selectedCreditPurpose) {
        this.selectedCreditPurpose = selectedCreditPurpose;
    }

    public void setAmountOptions(RequestHolder<String> amountOptions) {
        this.amountOptions = amountOptions;
    }

    public void setMountsOptions(
            RequestHolder<String> mountsOptions) {
        this.mountsOptions = mountsOptions;
    }

    public void setCreditDetailPresenter(
            CreditPresenter<CreditView> creditDetailPresenter) {
        this.creditDetailPresenter = creditDetailPresenter;
    }

    // Looks a view up once and keeps it for later calls
    public View findCachedViewById(int id) {
        // Falls back to findViewById on a cache miss; a null result is returned without being
        // cached.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
