/*
 * Confirms a C2B payment built from intent extras: it shows the receiver, bank, purpose and
 * amount, lets the user pick a debit account and, when no amount was passed in, type one. The
 * confirm button is enabled only when three flags are all set: account chosen, agreement accepted
 * and amount valid. The presenter is attached in onCreate and reports back through the view
 * callbacks for accounts, the saved agreement state, the confirmation and errors. A chosen account
 * arrives as an EventBus SelectedAccount event while the activity is started. A confirmed payment
 * replaces this screen with the result screen.
 */
package com.beltetro.android.view.transfers.c2b_operation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.SbpAgreementRequest;
import com.beltetro.android.api.pojo.requests.TransactionC2BConfirmRequest;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.GetSbpAgreementResponse;
import com.beltetro.android.api.pojo.response.TransactionC2BConfirmResponse;
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity;
import com.beltetro.android.view.transfers.c2b_result.C2BOperationResultActivity;

import app.accounts.ui.AccountsBottomSheet;


import app.dialog.FinishActivityDialog;

import app.event.SelectedAccount;

import mvp.C2BOperationView;
import mvp.Presenter;

import app.util.AppUtils;
import app.util.DecimalInputFilter;
import app.util.ErrorHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class C2BOperationActivity extends BaseActivity implements C2BOperationView {
    public static final Companion companion = new Companion();
/**
 * Zero means no amount came with the intent, which switches the screen to manual entry; otherwise
 * it holds the fixed amount, or the last valid typed value.
 */
private double amount;
/**
 * Stays null until the presenter delivers the list, and the account picker does nothing until
 * then.
 */
private ArrayList<Account> accounts;

/**
 * Kept as the text "true" or "false" and passed to the presenter with the confirm request; it
 * becomes "true" only when the loaded agreement says so.
 */
private String sbpAgreementFlag = "false";
    /**
     * Copied from the chosen account and sent in both the confirm request and the result intent;
     * it stays null until an account is chosen.
     */
    private String dossierNumber;
    private String legalContractNumber;
    private Presenter<C2BOperationView> presenter;
    /**
     * Kept so the account event handler can dismiss the sheet it opened.
     */
    private AccountsBottomSheet bottomSheetDialogFragment;
    /**
     * Together with agreementAccepted and amountValid, it gates the confirm button in
     * updateConfirmButtonState.
     */
    private boolean accountSelected;
    private boolean agreementAccepted;
    private boolean amountValid;
    
    private C2bOperationBinding binding;

    private final Lazy<String> qrId = lazyStringExtra("QR_ID");
    private final Lazy<String> qrType = lazyStringExtra("QR_TYPE");
    private final Lazy<String> receiverBankId = lazyStringExtra("RECEIVER_BANK_ID");
    private final Lazy<String> receiverBankName = lazyStringExtra("RECEIVER_BANK_NAME");
    private final Lazy<String> tspName = lazyStringExtra("TSP_NAME");
    private final Lazy<String> paymentPurpose = lazyStringExtra("PAYMENT_PURPOSE");
    private final Lazy<String> subscriptionPurpose = lazyStringExtra("SUBSCRIPTION_PURPOSE");
    private final Lazy<String> redirectUrl = lazyStringExtra("REDIRECT_URL");
    private final Lazy<String> receiverOrgName = lazyStringExtra("RECEIVER_ORG_NAME");
    private final Lazy<String> bindingId = lazyStringExtra("BINDING_ID");

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // The progress state hides the confirm button until onSbpAgreementLoaded calls
        // hideProgress.
        super.onCreate(savedInstanceState);

        var viewBinding = C2bOperationBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        
        binding = viewBinding;

        showProgress();
        // The presenter must be attached before loadAccounts is called on it.
        initPresenter();

        // Read before setupViews, because updateAmountVisibility branches on whether this is zero.
        amount = getIntent().getDoubleExtra("AMOUNT", 0.0);
        
        binding.tspNameText.setVisibility(View.GONE);

        binding.tspNameLabel.setVisibility(View.GONE);

        presenter.loadAccounts(this);
        setupViews();
    }

    // Reads the intent extra once, on first access; a missing extra becomes an empty string.
    private Lazy<String> lazyStringExtra(String name) {
        return LazyKt.lazy(() -> {
            String stringExtra = getIntent().getStringExtra(name);
            return stringExtra == null ? "" : stringExtra;
        });
    }

    private String getQrId() {
        return qrId.getValue();
    }
    private String getQrType() {
        return qrType.getValue();
    }

    private String getReceiverBankId() {
        return receiverBankId.getValue();
    }
    private String getReceiverBankName() {
        return receiverBankName.getValue();
    }
    private String getTspName() {
        return tspName.getValue();
    }
    private String getPaymentPurpose() {
        return paymentPurpose.getValue();
    }
    private String getReceiverOrgName() {
        return receiverOrgName.getValue();
    }
    private String getBindingId() {
        return bindingId.getValue();
    }

    private String getSubscriptionPurpose() {
        return subscriptionPurpose.getValue();
    }
    private String getRedirectUrl() {
        return redirectUrl.getValue();
    }

    private SpannableString createConsentSpan() {
        var span = new SpannableString(getString(R.string.allow_personal_data));

        var clickable = new ClickableSpan() {
        @Override
            public void onClick( View widget) {
                // Opens the consent document in the in-app PDF viewer instead of a browser.
                var openPdfIntent = new Intent(C2BOperationActivity.this, PdfViewerActivity.class);
                openPdfIntent.putExtra("url", "https://files.example/upload/iblock/439/Soglasie-na-obrabotku-PDn-pri-ispolzovanii-SBPey.pdf");

                startActivity(openPdfIntent);
            }

            @Override
            public void updateDrawState( TextPaint settings) {
                // Draws the link in the app colour without the default underline.
                settings.setColor(ContextCompat.getColor(C2BOperationActivity.this, R.color.color100));
                settings.setUnderlineText(false);
            }
        };

        // Only a fixed character range of the localized string is clickable, so the range depends
        // on the string resource's text.
        span.setSpan(clickable, 4, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private SpannableString createPersonalDataPolicySpan() {
        var span = new SpannableString(getString(R.string.personal_data_politic));

        var clickable = new ClickableSpan() {
        @Override
            public void onClick( View widget) {
                var openPdfIntent = new Intent(C2BOperationActivity.this, PdfViewerActivity.class);
                openPdfIntent.putExtra("url", "https://files.example/upload/iblock/2a4/Politika_obrabotki_personalnykh_dannykh.pdf");

                startActivity(openPdfIntent);
            }

            @Override
            public void updateDrawState( TextPaint settings) {
                settings.setColor(ContextCompat.getColor(C2BOperationActivity.this, R.color.color100));
                settings.setUnderlineText(false);
            }
        };

        // The whole policy string is one link.
        span.setSpan(clickable, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private SpannableString createAccountRulesSpan() {
        var span = new SpannableString(getString(R.string.and_allow_sbp_condition));

        var clickable = new ClickableSpan() {
        @Override
            public void onClick( View widget) {
                var openPdfIntent = new Intent(C2BOperationActivity.this, PdfViewerActivity.class);
                openPdfIntent.putExtra("url", "https://files.example/upload/iblock/a31/Pravila-obsluzhivaniya-schetov.pdf");

                startActivity(openPdfIntent);
            }

            @Override
            public void updateDrawState( TextPaint settings) {
                settings.setColor(ContextCompat.getColor(C2BOperationActivity.this, R.color.color100));
                settings.setUnderlineText(false);
            }
        };

        // The link starts at a fixed offset and runs to the end of the string.
        span.setSpan(clickable, 3, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void setupViews() {

        updateAmountVisibility();

        // Tapping the account row opens the picker; the choice comes back through
        // openFragmentEvent.
        binding.accountView.setOnClickListener(view -> {
            showAccountPicker();
        });

        // Closing goes through the same confirm-to-finish dialog as the back button.
        binding.closeButton.setOnClickListener(view -> {
            showQrPayFragment();
        });

        binding.receiverOrgNameText.setText(getReceiverOrgName());
        binding.tspNameText.setText(getTspName());
        binding.receiverBankNameText.setText(getReceiverBankName());
        binding.paymentPurposeText.setText(getPaymentPurpose());

        setupConsentText();

        binding.agreementCheckBox.setOnClickListener(view -> {
            // The checkbox state is copied into the flag, so unchecking disables the button again.
            agreementAccepted = binding.agreementCheckBox.isChecked();
            updateConfirmButtonState();
        });

        binding.confirmButton.setOnClickListener(view -> {
            submitConfirmRequest();
        });
    }

    private void setupConsentText() {
        // Joins the three spans into one text, so the consent sentence reads as a whole with three
        // separate links.
        var finalText = TextUtils.concat(createConsentSpan(), createPersonalDataPolicySpan(), createAccountRulesSpan());

        binding.agreementText.setText(finalText, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the ClickableSpans would draw but not react to taps.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Stores the account's identifiers for the request and shows its name, masked number and
     * balance in rubles, then rechecks the button.
     */
    private void applyAccount( Account account) {
        accountSelected = true;

        dossierNumber = account.getDossierNumber();
        legalContractNumber = account.getLegalContractNumber();

        binding.accountView.setAccountNameText(account.getContractName());
        binding.accountView.setAccountNumberText(AppUtils.maskCard(account.getAccountNumber()));
        binding.accountView.setAccountAmountText(AppUtils.formatRubles(account.getAmount()));

        updateConfirmButtonState();
    }

    // With no amount passed in, the user types it; otherwise the fixed amount is shown.
    private void updateAmountVisibility() {
        if (amount == 0.0) {
            binding.amountText.setVisibility(View.GONE);
            binding.amountLabel.setVisibility(View.GONE);

            binding.amountInputLayout.setVisibility(View.VISIBLE);
            // Restricts typing to the decimal amount format and at most 10 characters.
            binding.amountInput.setFilters(new InputFilter[]{DecimalInputFilter.Companion.getLongAmountFilter(), new InputFilter.LengthFilter(10)});

            binding.amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged( CharSequence s, int start, int count, int after) {}

                @Override
                public void afterTextChanged( Editable s) {
                    var inputValue = String.valueOf(binding.amountInput.getText());

                    // An empty field or a lone dot cannot be parsed, so both get the "enter
                    // amount" error instead.
                    if (!Intrinsics.areEqual(inputValue, "") && !Intrinsics.areEqual(inputValue, ".")) {
                        // The accepted range is 0.01 to 1,000,000 inclusive; for example "250.5"
                        // passes and sets amount to 250.5, while "0.005" gets the amount error.
                        if (Double.parseDouble(inputValue) >= 0.01 && Double.parseDouble(inputValue) <= 1000000.0) {
                            binding.amountInputLayout.setErrorEnabled(false);
                            binding.amountHint.setTextColor(ContextCompat.getColor(C2BOperationActivity.this, R.color.color54));
                            amountValid = true;
                            updateConfirmButtonState();

                            amount = Double.parseDouble(String.valueOf(binding.amountInput.getText()));
                        } else {
                            binding.amountInputLayout.setErrorEnabled(true);
                            binding.amountInputLayout.setError(getString(R.string.transfer_amount_error));
                            binding.amountHint.setTextColor(ContextCompat.getColor(C2BOperationActivity.this, R.color.color20));
                            // The amount field is not reset here, so it keeps the last valid
                            // value, but the button is disabled until the input is valid again.
                            amountValid = false;
                            updateConfirmButtonState();
                        }
                    } else {
                        binding.amountInputLayout.setErrorEnabled(true);
                        binding.amountInputLayout.setError(getString(R.string.sbp_enter_amount));
                        binding.amountHint.setTextColor(ContextCompat.getColor(C2BOperationActivity.this, R.color.color20));
                        amountValid = false;
                        updateConfirmButtonState();
                    }
                }

                @Override
                public void onTextChanged( CharSequence s, int start, int before, int count) {}
            });
        } else {
            binding.amountText.setVisibility(View.VISIBLE);
            binding.amountLabel.setVisibility(View.VISIBLE);

            binding.amountInputLayout.setVisibility(View.GONE);
            binding.amountText.setText(String.valueOf(amount));

            // A fixed amount needs no checking, so only the account and agreement are still
            // needed.
            amountValid = true;
        }
    }

    private void updateConfirmButtonState() {
        // The button's enabled state and its background are switched together, so it looks
        // disabled whenever it cannot be pressed.
        if (accountSelected && agreementAccepted && amountValid) {
            binding.confirmButton.setEnabled(true);
            binding.confirmButton.setBackgroundResource(R.drawable.button_bg_reg_round);
        } else {
            binding.confirmButton.setEnabled(false);
            binding.confirmButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
        }
    }

    private void showAccountPicker() {
        if (accounts != null) {
            // Builds a new sheet from the loaded list on each tap and replaces the stored
            // reference.
            bottomSheetDialogFragment = AccountsBottomSheet.FACTORY.newInstanceWithoutType(accounts, false, false);
            bottomSheetDialogFragment.show(getSupportFragmentManager(), "QRCodePayFragment");
        }
    }

    private void showQrPayFragment() {
        new FinishActivityDialog().newInstance().show(getSupportFragmentManager(), "QRCodePayFragment");
    }

    @Override
    public void onBackPressed() {
        // Back shows the confirm-to-finish dialog instead of leaving at once.
        new FinishActivityDialog().newInstance().show(getSupportFragmentManager(), "QRCodePayFragment");
    }

    private void submitConfirmRequest() {
        // Combines the intent extras, the chosen account's dossier number and the current amount;
        // extras that were absent are sent as empty strings.
        var requestDto = new TransactionC2BConfirmRequest();
        requestDto.setAmount(amount);
        requestDto.setQrId(getQrId());
        requestDto.setReceiverBankId(getReceiverBankId());
        requestDto.setTspName(getTspName());
        requestDto.setDossierNumber(dossierNumber);
        requestDto.setQrType(getQrType());
        requestDto.setRedirectUrl(getRedirectUrl());
        requestDto.setPaymentPurpose(getPaymentPurpose());
        requestDto.setSubscriptionPurpose(getSubscriptionPurpose());
        requestDto.setReceiverOrgName(getReceiverOrgName());
        requestDto.setBindingId(getBindingId());

        var agreementDto = new SbpAgreementRequest();
        // The agreement request is always outgoing and of type c2b for this screen.
        agreementDto.setDirection("out");
        agreementDto.setType("c2b");

        presenter.confirmTransaction(this, requestDto, sbpAgreementFlag, agreementDto);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // EventBus throws when an object registers twice, so registration is skipped if it is
        // already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered while stopped, so account events are only handled while the screen is
        // visible.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public final void openFragmentEvent( SelectedAccount event) {
        // Closes the sheet that sent the selection before showing the chosen account.
        bottomSheetDialogFragment.dismiss();

        applyAccount(event.getAccount());
    }

    @Override
    public void onSbpAgreementLoaded( GetSbpAgreementResponse response) {
        // The response is applied on the UI thread, since it changes views.
        runOnUiThread(() -> {
            // An agreement already given hides the consent controls and counts as accepted.
            if (Intrinsics.areEqual(response.getAgreement(), "true")) {
                sbpAgreementFlag = "true";
                agreementAccepted = true;
                binding.agreementCheckBox.setVisibility(View.GONE);
                binding.agreementText.setVisibility(View.GONE);
                updateConfirmButtonState();
            }

            // Progress is hidden whether or not an agreement exists, which brings back the confirm
            // button.
            hideProgress();
        });
    }

    @Override
    public void onTransactionConfirmed( TransactionC2BConfirmResponse response) {
        // Passes the transaction id and status, along with the details shown here, to the result
        // screen.
        var resultIntent = new Intent(this, C2BOperationResultActivity.class);
        resultIntent.putExtra("DOSSIER_NUMBER", dossierNumber);
        resultIntent.putExtra("STATUS", response.getStatus());
        resultIntent.putExtra("AMOUNT", amount);
        resultIntent.putExtra("TSP_NAME", getTspName());
        resultIntent.putExtra("PAYMENT_PURPOSE", getPaymentPurpose());
        resultIntent.putExtra("REDIRECT_URL", getRedirectUrl());
        resultIntent.putExtra("TRANSACTION_ID", response.getTransactionId());

        // Finishing first removes this screen from the back stack; the start still happens,
        // because finish only schedules the activity's end.
        finish();
        startActivity(resultIntent);
    }

    @Override
    public void onAccountsLoaded( ArrayList<Account> accountList) {
        // Only stores the list; the picker reads it when the account row is tapped.
        accounts = accountList;
    }

    /**
     * Swaps the progress bar for the confirm button; showProgress does the reverse.
     */
    public void hideProgress() {
        binding.confirmButton.setVisibility(View.VISIBLE);
        binding.progressLayout.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        binding.confirmButton.setVisibility(View.GONE);
        binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {
        // Dismissing the error dialog leads to the failed result screen.
        var listener = (DialogInterface.OnClickListener) (dialog, which) -> {
            showFailedResult();
        };

        // Posted to the main looper so the dialog is shown on the UI thread, whatever thread calls
        // this.
        new Handler(Looper.getMainLooper()).post(() -> {
            ErrorHandler.INSTANCE.showDialog(error, this, listener);
        });
    }

    private void showFailedResult() {
        // Only the failed status is passed, so the result screen gets no amount or transaction
        // details; this activity is not finished.
        var resultIntent = new Intent(this, C2BOperationResultActivity.class);
        resultIntent.putExtra("STATUS", "failed");

        startActivity(resultIntent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private void initPresenter() {
        // Each activity instance creates its own presenter and attaches itself as the view.
        presenter = new Presenter<>();
        presenter.attachView(this);
    }

    public static final class Companion { private Companion() {} }
}
