/*
 * Drives a screen that confirms a transfer to a receiving bank by combining three loaded data sets
 * with the user's choices. onCreate asks the presenter for transaction info, the user's accounts
 * and the account-and-banks data, and the view callbacks below store each result in a field. The
 * user picks a debit account in a bottom sheet, and the pick arrives as an EventBus event that
 * sets the dossier number. Submit works only once an account is chosen and the consent box is
 * ticked; it sends a confirmation request and, with the without-approval box ticked, also saves
 * the bank list.
 */
package com.beltetro.android.view.transfers.me_to_me_sms_send;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.MineRelAccountAndBanksRequest;
import com.beltetro.android.api.pojo.requests.SbpTransactionMineRelRequest;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.MineRelAccountAndBanksResponse;
import com.beltetro.android.api.pojo.response.MineRelTransactionInfoResponse;
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity;

import app.accounts.ui.AccountsBottomSheet;

import app.binding.MineRelSmsSendBinding;

import app.dialog.TitleMessageDialog;
import app.dialog.WebErrorDialog;

import app.event.TitleMessageDialogClosedEvent;
import app.event.SelectedAccount;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import minerel.MineRelPresenter;
import minerel.MineRelView;

public final class MineRelSmsSendActivity extends BaseActivity implements MineRelView {
    public Map<Integer, View> viewCache = new LinkedHashMap();
    private MineRelSmsSendBinding binding;
    private AccountsBottomSheet accountsDialog;
    private MineRelPresenter<MineRelView> presenter;
    /**
     * Dossier number of the chosen account, null until a SelectedAccount event arrives; while it
     * is null the submit button stays disabled.
     */
    private String dossierNumber;
    private String transactionId;
    /**
     * Filled by setAccounts; while it is still null, tapping the account selector does nothing, so
     * the bottom sheet cannot open before the accounts load.
     */
    private ArrayList<Account> accounts;
    /**
     * Set by showTransactionInfo and setAccountAndBanksResponse; the without-approval submit path
     * reads both.
     */
    private MineRelTransactionInfoResponse mineRelTransactionInfoResponse;
    private MineRelAccountAndBanksResponse mineRelAccountAndBanksResponse;

    private void applyStatusBarColor() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color714));
    }

    /**
     * Decides the submit button state in one place: it is enabled only when an account has been
     * chosen and the consent box is checked. For example, an account chosen with the box unchecked
     * gives a disabled button. It is called at init, on every consent change and after each
     * account pick.
     */
    private void updateSubmitButton() {
        if (dossierNumber == null) {
            disableSubmitButton();
            return;
        }
        if (binding.personalCheckBox.isChecked()) {
            enableSubmitButton();
        } else {
            disableSubmitButton();
        }
    }

    /**
     * The background and the enabled flag change together, so the button's look always matches
     * whether taps register.
     */
    private void disableSubmitButton() {
        binding.postConfirmLayout.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
        binding.postConfirmLayout.setEnabled(false);
    }

    private void enableSubmitButton() {
        binding.postConfirmLayout.setBackgroundResource(R.drawable.button_bg_reg_round);
        binding.postConfirmLayout.setEnabled(true);
    }

    /**
     * Must run before the load calls in onCreate, which all go through the presenter.
     */
    private void initPresenter() {
        presenter = new MineRelPresenter<>();
        presenter.attachView(this);
    }

    private void initViews() {
        applyStatusBarColor();
        binding.selectAccountView.setOnClickListener(view -> {
            if (accounts != null) {
                // A new sheet is built on each tap, and its reference is kept so that
                // openFragmentEvent can dismiss it.
                accountsDialog = AccountsBottomSheet.FACTORY.newInstanceWithoutType(accounts, false, false);
                accountsDialog.show(getSupportFragmentManager(), "TAG");
            }
        });

        binding.postConfirmLayout.setOnClickListener(view -> {
            // Taps before the data needed for the without-approval path has loaded do nothing.
            if (binding.withoutApproveCheckBox.isChecked()
                    && (mineRelAccountAndBanksResponse == null || mineRelTransactionInfoResponse == null)) {
                return;
            }
            // The confirmation request carries the transaction id from the intent and the dossier
            // number of the chosen account.
            SbpTransactionMineRelRequest sbpTransactionMineRelRequest = new SbpTransactionMineRelRequest();
            sbpTransactionMineRelRequest.setTransactionId(transactionId);
            sbpTransactionMineRelRequest.setDossierNumber(dossierNumber);
            presenter.confirmTransaction(this, sbpTransactionMineRelRequest);

            if (binding.withoutApproveCheckBox.isChecked()) {
                MineRelAccountAndBanksRequest mineRelAccountAndBanksRequest = new MineRelAccountAndBanksRequest();
                // This path needs both the transaction info and the account-and-banks response to
                // have arrived already. The receiver bank id is appended to a copy of the list held
                // by the stored response, and that copy is then sent.
                var bankMemberIds = new ArrayList<>(mineRelAccountAndBanksResponse.getBankMemberIds());
                bankMemberIds.add(mineRelTransactionInfoResponse.getReceiverBankMemberId());
                mineRelAccountAndBanksRequest.setBankMemberIds(bankMemberIds);
                mineRelAccountAndBanksRequest.setDossierNumberForCredit(dossierNumber);
                presenter.saveAccountAndBanks(this, mineRelAccountAndBanksRequest);
            }
            // The loader is shown after the requests are dispatched; hideProgress is the callback
            // that hides it again.
            showProgress();
        });

        binding.tariffsText.setOnClickListener(view -> {
            Intent intent = new Intent(MineRelSmsSendActivity.this, PdfViewerActivity.class);
            intent.putExtra("url", "https://www.bank.example/upload/iblock/898/Tarify-po-tekushchemu-schetu_s-24.12.2020.pdf");
            startActivity(intent);
        });

        binding.cancelLayout.setOnClickListener(view -> {
            finish();
        });

        binding.personalCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> {
            updateSubmitButton();
        });

        setupPersonalDataLink();
        updateSubmitButton();
    }

    /**
     * Shows the chosen account with its number masked by maskCard and its balance formatted as
     * rubles.
     */
    private void fillAccountInfo(Account account) {
        binding.selectAccountView.setAccountNameText(account.getContractName());
        binding.selectAccountView.setAccountNumberText(AppUtils.maskCard(account.getAccountNumber()));
        binding.selectAccountView.setAccountAmountText(AppUtils.formatRubles(account.getAmount()));
    }

    /**
     * Makes part of the consent text tappable; the LinkMovementMethod set at the end is what lets
     * the ClickableSpan receive taps.
     */
    private void setupPersonalDataLink() {
        SpannableString spannableString = new SpannableString(getString(R.string.personalDataLinkText));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(MineRelSmsSendActivity.this, PdfViewerActivity.class);
                intent.putExtra("url", "https://www.bank.example/upload/iblock/ab7/soglasie-na-obrabotku-personalnykh-dannykh-v-SBP.pdf");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(MineRelSmsSendActivity.this, R.color.color100));
                textPaint.setUnderlineText(false);
            }
        };
        // Only the link part of the consent text opens the document
        spannableString.setSpan(clickableSpan, 4, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.personalText.setText(spannableString, TextView.BufferType.SPANNABLE);
        binding.personalText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showMessageDialog(String string) {
        WebErrorDialog webErrorDialog = new WebErrorDialog();
        webErrorDialog.newInstance(getString(R.string.information_dialog_title), string).show(getSupportFragmentManager(), "emailChangeDialog");
    }

    @Override
    public void hideProgress() {
        binding.loaderView.content.setVisibility(View.GONE);
    }

    public void showProgress() {
        binding.loaderView.content.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAccounts(ArrayList<Account> accounts) {
        this.accounts = accounts;
    }

    /**
     * Stores the response for the submit path and shows its amount and the receiving bank name.
     */
    @Override
    public void showTransactionInfo(MineRelTransactionInfoResponse mineRelTransactionInfoResponse) {
        this.mineRelTransactionInfoResponse = mineRelTransactionInfoResponse;
        binding.amountText.setText(AppUtils.formatRubles(mineRelTransactionInfoResponse.getAmount()));
        binding.bankText.setText(getString(R.string.me_to_me_in, mineRelTransactionInfoResponse.getReceiverBankName()));
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setAccountAndBanksResponse(MineRelAccountAndBanksResponse mineRelAccountAndBanksResponse) {
        this.mineRelAccountAndBanksResponse = mineRelAccountAndBanksResponse;
    }

    @Override
    public void showInfoDialog(String title, String message) {
        var lDialog = new TitleMessageDialog();
        lDialog.newInstance(title, message).show(getSupportFragmentManager(), "emailChangeDialog");
    }

    /**
     * Sets up the screen in a fixed order: binding, intent data, presenter, the three loads, then
     * the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MineRelSmsSendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The id comes from the "transactionID" extra and feeds both loadTransactionInfo and the
        // later confirmation request.
        transactionId = String.valueOf(getIntent().getStringExtra("transactionID"));

        initPresenter();
        // The three loads run before initViews; their results arrive later through the callbacks,
        // and initViews starts the button disabled because no account is chosen yet.
        presenter.loadTransactionInfo(this, transactionId);
        presenter.loadAccounts(this);
        presenter.loadAccountAndBanks(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground, so the check prevents
        // a second registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public final void openCloseEvent(TitleMessageDialogClosedEvent closeEvent2) {
        close();
    }

    @Subscribe
    public final void openFragmentEvent(SelectedAccount selectedAccount) {
        accountsDialog.dismiss();
        dossierNumber = selectedAccount.getAccount().getDossierNumber();
        fillAccountInfo(selectedAccount.getAccount());
        updateSubmitButton();
    }

    @Override
    public void showAmount(double amount) {
        binding.commissionAmountText.setText(AppUtils.formatRubles(amount));
    }
}
