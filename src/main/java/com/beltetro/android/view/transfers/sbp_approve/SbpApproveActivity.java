/*
 * Shows the details of an SBP transfer that the server has already checked, and lets the user
 * confirm it. onCreate parses the check response from a JSON extra, creates the presenter and
 * wires the views. It then fills the labelled rows and stores the transaction id that the next
 * button later sends in a confirm request. The presenter reports back through SbpApproveView:
 * progress toggles the loader overlay and errors open a dialog. showConfirmResult flags the
 * transfer as completed on SbpActivity's companion, opens SbpSuccessActivity and finishes. The
 * presenter is detached in onDestroy.
 */
package com.beltetro.android.view.transfers.sbp_approve;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.sbp.SbpApprovePresenter;
import app.sbp.SbpApproveView;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.SbpTransactionConfirmRequest;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.SbpCheckTransactionResponse;
import com.beltetro.android.api.pojo.response.SbpTransactionConfirmResponse;
import com.beltetro.android.view.transfers.sbp.SbpActivity;
import com.beltetro.android.view.transfers.sbp_success.SbpSuccessActivity;

import com.google.gson.Gson;

import app.binding.SbpApproveBinding;

import app.util.AppUtils;
import app.util.ClickDebouncer;
import app.util.ErrorHandler;

public final class SbpApproveActivity extends BaseActivity implements SbpApproveView {
    public static final Companion Companion = new Companion();

    /**
     * Parsed once in onCreate and dereferenced by both setupViews and showTransactionDetails, so
     * the CHECK_TRANSACTION_RESPONSE extra must hold valid JSON.
     */
    private SbpCheckTransactionResponse sbpCheckResponse;
    /**
     * Filled only by showTransactionDetails, after the click listener is registered. The listener
     * reads the field at click time, and no click is delivered before onCreate returns.
     */
    private String transactionId;
    private SbpApproveBinding binding;
    private String dossierNumber;
    private SbpApprovePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SbpApproveBinding inflated = SbpApproveBinding.inflate(getLayoutInflater());
        setContentView(inflated.getRoot());
        binding = inflated;
        // Parsing must come before setupViews, which inspects the response's messages list.
        sbpCheckResponse = readCheckResponse();
        dossierNumber = readDossierNumber();
        initPresenter();
        setupViews();
        showTransactionDetails(sbpCheckResponse);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    private void initPresenter() {
        presenter = new SbpApprovePresenter(this, this);
    }

    private void setupViews() {
        setupToolbar();
        binding.nextButton.setOnClickListener(view -> {
            // The button goes to the debouncer before the confirm request is built from the
            // current transactionId.
            ClickDebouncer.INSTANCE.debounceClick(binding.nextButton);
            presenter.confirm(new SbpTransactionConfirmRequest(transactionId));
        });
        // The messages list must be non-null. When it has entries, only the first one is
        // displayed.
        if (!sbpCheckResponse.getMessages().isEmpty()) {
            showFirstMessage();
        }
        // The close icon hides the info panel; nothing in this activity shows it again.
        binding.closeImageView.setOnClickListener(view -> binding.infoMessageRelativeLayout.setVisibility(View.GONE));
        // ALWAYS_HIDDEN keeps the soft keyboard closed whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void setupToolbar() {
        // The default title is blanked; the visible title goes into the custom toolbarTitle view
        // instead.
        setTitle(null);
        binding.toolbar.toolbarTitle.setText(R.string.sbp_approve_title);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
        setSupportActionBar(binding.toolbar.toolbar);
        // Back navigation is posted to the main looper with a 300 ms delay.
        binding.toolbar.toolbar.setNavigationOnClickListener(
                v -> new Handler(Looper.getMainLooper()).postDelayed(
                        () -> onBackPressed(),
                        300L
                )
        );
    }

    private void showFirstMessage() {
        binding.infoMessageRelativeLayout.setVisibility(View.VISIBLE);
        binding.infoMessageTextView.setText(
                sbpCheckResponse.getMessages().get(0).getContent()
        );
    }

    private SbpCheckTransactionResponse readCheckResponse() {
        return new Gson()
                .fromJson(
                        getIntent().getStringExtra("CHECK_TRANSACTION_RESPONSE"),
                        SbpCheckTransactionResponse.class
                );
    }

    private String readDossierNumber() {
        String value = getIntent().getStringExtra("DOSSIER_NUMBER");
        return value == null ? "" : value;
    }

    private void showTransactionDetails(SbpCheckTransactionResponse checkTransactionResponse) {
        transactionId = checkTransactionResponse.getTransactionId();
        showReceiverPhone(checkTransactionResponse.getReceiverPhoneNumber());
        // The row labelled with sender_fio receives the receiver PAM value from the check
        // response.
        showSenderName(checkTransactionResponse.getReceiverPam());
        showReceiverBank(checkTransactionResponse.getReceiverBankName());
        // Amount and fee go through formatAmount, while the account balance below uses
        // formatRubles.
        showAmount(AppUtils.formatAmount(checkTransactionResponse.getAmount()));
        showCommission(AppUtils.formatAmount(checkTransactionResponse.getFeeAmount()));
        showMessage(checkTransactionResponse.getMessage());
        showSenderAccount(checkTransactionResponse.getSenderAccountData());
    }

    private void showSenderName(String name) {
        binding.senderFioDoubleVerticalTextView.setTitleText(getString(R.string.sender_fio));
        binding.senderFioDoubleVerticalTextView.setTextText(name);
    }

    private void showReceiverPhone(String phone) {
        binding.phoneDoubleVerticalTextView.setTitleText(getString(R.string.sbp_receiver_phone));
        binding.phoneDoubleVerticalTextView.setTextText(phone);
    }

    private void showReceiverBank(String bankName) {
        binding.bankDoubleVerticalTextView.setTitleText(getString(R.string.sbp_receiver_bank));
        binding.bankDoubleVerticalTextView.setTextText(bankName);
    }

    private void showAmount(String amount) {
        binding.amountDoubleVerticalTextView.setTitleText(getString(R.string.sbp_transaction_amount));
        binding.amountDoubleVerticalTextView.setTextText(amount);
    }

    private void showCommission(String commission) {
        binding.commissionDoubleVerticalTextView.setTitleText(getString(R.string.commission));
        binding.commissionDoubleVerticalTextView.setTextText(commission);
        // Among the rows filled here, only the commission row has its divider hidden.
        SbpApproveViews.hideDivider(binding.commissionDoubleVerticalTextView);
    }

    @Override
    public void showConfirmResult(SbpTransactionConfirmResponse sbpTransactionConfirmResponse) {
        // A static flag on SbpActivity's companion is set before the success screen starts, so
        // this state outlives this activity.
        SbpActivity.Companion.setTransferCompleted(true);
        Intent intent = new Intent(this, SbpSuccessActivity.class);
        // The success screen's extras come from the confirm response rather than the earlier check
        // response.
        intent.putExtra("transactionId", sbpTransactionConfirmResponse.getTransactionId());
        intent.putExtra("dossierNumber", sbpTransactionConfirmResponse.getDossierNumber());
        intent.putExtra("status", sbpTransactionConfirmResponse.getStatus());
        startActivity(intent);
        finish();
    }

    private void showMessage(String message) {
        binding.messageDoubleVerticalTextView.setTitleText(getString(R.string.sbp_message));
        binding.messageDoubleVerticalTextView.setTextText(message);
    }

    private void showSenderAccount(Account senderAccount) {
        binding.selectAccountView.setAccountNameText(senderAccount.getContractName());
        binding.selectAccountView.setAccountNumberText(
                AppUtils.maskCard(senderAccount.getAccountNumber())
        );
        binding.selectAccountView.setAccountAmountText(AppUtils.formatRubles(senderAccount.getAmount()));
        // On this screen the account row shows no arrow.
        binding.selectAccountView.setArrowVisible(false);
    }

    @Override
    public void showProgress() {
        binding.loader.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.loader.layout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(String message) {
        // Default value for the third parameter is taken from ErrorHandler
        ErrorHandler.showMessageDialog$default(ErrorHandler.INSTANCE, message, this, null, 4, null);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
