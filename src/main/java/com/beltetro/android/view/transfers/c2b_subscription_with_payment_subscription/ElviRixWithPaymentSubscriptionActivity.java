/*
 * Reads the payment and subscription data from the intent extras and shows the completed payment.
 * It then lets the user pick an account and give consent before registering the subscription.
 * onCreate inflates the layout, reads the extras, creates the presenter with this activity as its
 * view, wires the views and starts the account load. The presenter answers through the ElviRixView
 * callbacks, which move to the main thread before touching views. The chosen account arrives
 * separately, as a SelectedAccount EventBus event, while the activity is started. Each outcome
 * finishes this screen and starts either the subscription result or, on cancel or back, the
 * payment result.
 */
package com.beltetro.android.view.transfers.c2b_subscription_with_payment_subscription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.SbpTspRegisterRequest;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.SbpTspRegisterResponse;
import com.beltetro.android.view.transfers.c2b_result.C2BOperationResultActivity;
import com.beltetro.android.view.transfers.c2b_subscription_result.ElviRixResultActivity;

import java.util.ArrayList;

import app.accounts.ui.AccountsBottomSheet;
import app.binding.ElviRixBinding;
import app.elvirix.ElviRixPresenter;
import app.elvirix.ElviRixView;
import app.event.SelectedAccount;
import app.util.AppUtils;
import app.util.ErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Second step of an SBP QR subscription with a first payment (opened by
 * ElviRixWithPaymentOperationActivity once the payment went through): shows the payment, then
 * binds the subscription to an account (ElviRixPresenter: A:getSbpPayAccounts,
 * A:postSbpTspRegister). The outcome opens ElviRixResultActivity; cancelling shows the result of
 * the payment alone (C2BOperationResultActivity).
 */
public final class ElviRixWithPaymentSubscriptionActivity extends BaseActivity implements ElviRixView {

    private ElviRixBinding binding;
    private ElviRixPresenter presenter;
    private AccountsBottomSheet accountsDialog;
    /**
     * Stays null until showAccounts delivers the list; the account selector ignores taps while it
     * is null.
     */
    private ArrayList<Account> accounts;
    /**
     * Starts from the DOSSIER_NUMBER extra, which may be null, and is replaced by the dossier
     * number of the account picked in the bottom sheet. It gates the subscribe button and goes
     * into the request and into both result screens.
     */
    private String dossierNumber;
    /**
     * Mirrors the consent check box and is updated on every click.
     */
    private boolean consentGiven;

    private double amount;
    private String tspName;
    private String subscriptionPurpose;
    private String paymentPurpose;
    private String status;
    private String transactionId;
    private String redirectUrl;
    private String qrId;
    private String receiverInn;
    private String receiverOrgName;
    private String receiverOrgId;
    private String subscriptionServiceId;
    private String subscriptionServiceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ElviRixBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Extras must be read before setupViews, because setupViews displays them and
        // updateSubscribeButton checks the dossier number.
        readExtras();
        presenter = new ElviRixPresenter(this, this);
        setupViews();
        // The overlay stays up until showAccounts or showError hides it.
        showProgress();
        presenter.loadAccounts();
    }

    /**
     * A missing string extra becomes an empty string, so setText and the request setters never get
     * null from this helper.
     */
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    private void readExtras() {
        // Defaults to 0.0 when the AMOUNT extra is missing.
        amount = getIntent().getDoubleExtra("AMOUNT", 0.0);
        tspName = extra("TSP_NAME");
        subscriptionPurpose = extra("SUBSCRIPTION_PURPOSE");
        paymentPurpose = extra("PAYMENT_PURPOSE");
        status = extra("STATUS");
        transactionId = extra("TRANSACTION_ID");
        redirectUrl = extra("REDIRECT_URL");
        qrId = extra("QR_ID");
        receiverInn = extra("RECEIVER_INN");
        receiverOrgName = extra("RECEIVER_ORG_NAME");
        receiverOrgId = extra("RECEIVER_ORG_ID");
        subscriptionServiceId = extra("SUBSCRIPTION_SERVICE_ID");
        subscriptionServiceName = extra("SUBSCRIPTION_SERVICE_NAME");
        // Read directly rather than through extra, so a missing number stays null;
        // updateSubscribeButton treats null and empty alike.
        dossierNumber = getIntent().getStringExtra("DOSSIER_NUMBER");
    }

    private void setupViews() {
        binding.statusImageView.setImageResource(R.drawable.ic_status_success);
        binding.amountTextView.setText(AppUtils.formatRubles(amount));
        binding.tspNameTextView.setText(tspName);
        binding.receiverOrgNameTextView.setText(receiverOrgName);
        binding.subscriptionPurposeTextView.setText(subscriptionPurpose);
        binding.selectAccountView.setOnClickListener(v -> {
            // Taps before the accounts have loaded do nothing.
            if (accounts != null) {
                // A new sheet is created on each tap, and the reference is kept so
                // openFragmentEvent can dismiss it after a pick.
                accountsDialog = AccountsBottomSheet.FACTORY.newInstanceWithoutType(accounts, false, false);
                accountsDialog.show(getSupportFragmentManager(), "ElviRixWithPaymentSubscription");
            }
        });
        binding.allowPersonalDataCheckBox.setOnClickListener(v -> {
            consentGiven = binding.allowPersonalDataCheckBox.isChecked();
            updateSubscribeButton();
        });
        // The request is built at tap time, so it carries the dossier number picked last.
        binding.subscribeButton.setOnClickListener(v -> presenter.register(buildRequest()));
        binding.cancelButton.setOnClickListener(v -> openPaymentResult());
        updateSubscribeButton();
    }

    private SbpTspRegisterRequest buildRequest() {
        SbpTspRegisterRequest request = new SbpTspRegisterRequest();
        request.setDossierNumber(dossierNumber);
        request.setQrId(qrId);
        request.setReceiverInn(receiverInn);
        request.setReceiverOrgId(receiverOrgId);
        request.setReceiverOrgName(receiverOrgName);
        request.setRedirectUrl(redirectUrl);
        request.setStatus(status);
        request.setSubscriptionPurpose(subscriptionPurpose);
        request.setSubscriptionServiceId(subscriptionServiceId);
        request.setSubscriptionServiceName(subscriptionServiceName);
        request.setTspName(tspName);
        return request;
    }

    /** Subscribing needs a chosen account and the consent box ticked. */
    private void updateSubscribeButton() {
        // For example, a null or empty dossier number keeps the button disabled even with the box
        // ticked, and so does a picked account with the box unticked.
        boolean enabled = dossierNumber != null && !dossierNumber.isEmpty() && consentGiven;
        binding.subscribeButton.setEnabled(enabled);
        // The background is swapped along with the enabled state, so the button's look follows it.
        binding.subscribeButton.setBackgroundResource(enabled ? R.drawable.button_bg_reg_round : R.drawable.button_bg_round_reg_disabled);
    }

    private void hideProgress() {
        // Called only from blocks already running on the main thread, so it does not switch
        // threads itself.
        binding.loader.layout.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        // Presenter callbacks arrive on an io thread.
        runOnUiThread(() -> binding.loader.layout.setVisibility(View.VISIBLE));
    }

    @Override
    public void showAccounts(ArrayList<Account> accounts) {
        runOnUiThread(() -> {
            this.accounts = accounts;
            hideProgress();
        });
    }

    @Override
    public void showError(String message) {
        // Reaches the UI thread through a main-looper Handler; the post runs later even when
        // called from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            hideProgress();
            ErrorHandler.showMessageDialog$default(ErrorHandler.INSTANCE, message, this, null, 4, null);
        });
    }

    @Override
    public void showRegisterResult(SbpTspRegisterResponse result) {
        // On success, the redirect URL from the backend's answer replaces the one from the extras.
        runOnUiThread(() -> openSubscriptionResult("success", result.getRedirectUrl(), false));
    }

    @Override
    public void showRegisterFailure() {
        // A failed registration is still reported through the result screen, with the redirect URL
        // from the extras.
        runOnUiThread(() -> openSubscriptionResult("failed", redirectUrl, false));
    }

    @Override
    public void showAlreadyRegistered() {
        // An existing subscription is reported as success, with SUBSCRIPTION_ALREADY_EXISTS set to
        // true.
        runOnUiThread(() -> openSubscriptionResult("success", redirectUrl, true));
    }

    private void openSubscriptionResult(String resultStatus, String resultRedirectUrl, boolean alreadyExists) {
        Intent intent = new Intent(this, ElviRixResultActivity.class);
        intent.putExtra("STATUS", resultStatus);
        intent.putExtra("TSP_NAME", tspName);
        intent.putExtra("SUBSCRIPTION_PURPOSE", subscriptionPurpose);
        intent.putExtra("REDIRECT_URL", resultRedirectUrl);
        intent.putExtra("AMOUNT", amount);
        intent.putExtra("TRANSACTION_ID", transactionId);
        intent.putExtra("DOSSIER_NUMBER", dossierNumber);
        intent.putExtra("SUBSCRIPTION_ALREADY_EXISTS", alreadyExists);
        intent.putExtra("RECEIVER_ORG_NAME", receiverOrgName);
        // finish removes this screen from the back stack, so pressing back on the result screen
        // does not return here.
        finish();
        startActivity(intent);
    }

    /** Without a subscription, only the payment made on the previous screen is reported. */
    private void openPaymentResult() {
        Intent intent = new Intent(this, C2BOperationResultActivity.class);
        intent.putExtra("DOSSIER_NUMBER", dossierNumber);
        // STATUS here is the payment status from the extras, not a subscription outcome.
        intent.putExtra("STATUS", status);
        intent.putExtra("AMOUNT", amount);
        intent.putExtra("TSP_NAME", tspName);
        intent.putExtra("PAYMENT_PURPOSE", paymentPurpose);
        intent.putExtra("REDIRECT_URL", redirectUrl);
        intent.putExtra("TRANSACTION_ID", transactionId);
        finish();
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back does the same as cancel instead of the default finish, so leaving this screen shows
        // the payment result.
        openPaymentResult();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Because of this, a selection event posted while the screen is stopped is not delivered
        // here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Subscribe
    public final void openFragmentEvent(SelectedAccount event) {
        if (accountsDialog != null) {
            accountsDialog.dismiss();
        }
        Account account = event.getAccount();
        // The picked account's dossier number replaces any from the extras, which enables
        // subscribe once consent is given.
        dossierNumber = account.getDossierNumber();
        binding.selectAccountView.setAccountNameText(account.getContractName());
        binding.selectAccountView.setAccountNumberText(AppUtils.maskCard(account.getAccountNumber()));
        binding.selectAccountView.setAccountAmountText(AppUtils.formatRubles(account.getAmount()));
        updateSubscribeButton();
    }
}
