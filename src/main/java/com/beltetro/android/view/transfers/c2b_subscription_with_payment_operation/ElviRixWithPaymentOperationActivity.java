/*
 * Runs a confirm-and-pay screen for a subscription with payment. It reads the merchant, amount,
 * purposes and identifiers from the launching Intent, lets the user pick a debit account and
 * accept data-processing terms, then sends a confirmation request through SbpPresenter. onCreate
 * shows the loader, creates the presenter and asks it for accounts, and the presenter answers
 * through the SbpView callbacks. The chosen account arrives as an EventBus SelectedAccount event,
 * received only between onStart and onStop. On a result the screen finishes and opens either the
 * subscription screen or the result screen, passing values on as extras.
 */
package com.beltetro.android.view.transfers.c2b_subscription_with_payment_operation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.api.pojo.requests.SbpAgreementRequest;
import com.beltetro.android.api.pojo.requests.TransactionC2BConfirmRequest;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.GetSbpAgreementResponse;
import com.beltetro.android.api.pojo.response.TransactionC2BConfirmResponse;
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity;
import com.beltetro.android.view.transfers.c2b_result.C2BOperationResultActivity;
import com.beltetro.android.view.transfers.c2b_subscription_with_payment_subscription.ElviRixWithPaymentSubscriptionActivity;

import app.accounts.ui.AccountsBottomSheet;

import app.binding.SubscriptionWithPaymentOperationBinding;

import app.dialog.FinishActivityDialog;

import app.event.SelectedAccount;

import app.sbp3.SbpPresenter;
import app.sbp3.SbpView;

import app.util.AppUtils;
import app.util.ErrorHandler;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class ElviRixWithPaymentOperationActivity extends BaseActivity implements SbpView {

    public final static Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    private String legalContractNumber;
    /**
     * Stays null until the presenter calls showAccounts; while it is null, tapping the account
     * view does nothing.
     */
    private ArrayList<Account> accounts;
    /**
     * Taken from the chosen account in setAccount and null before that. It goes into the confirm
     * request and is passed to the subscription screen on success.
     */
    private String dossierNumber;
    /**
     * Holds the last account sheet shown, so openFragmentEvent can dismiss it once an account is
     * picked.
     */
    private AccountsBottomSheet bottomSheetDialogFragment;

    /**
     * Each extra is read from the Intent once, on first access, and cached; a missing string extra
     * becomes "" rather than null.
     */
    private final Lazy<String> qrId = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("QR_ID");
        return stringExtra != null ? stringExtra : "";
    });
    private final Lazy<String> qrType = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("QR_TYPE");
        return stringExtra != null ? stringExtra : "";
    });
    private final Lazy<String> tspName = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("TSP_NAME");
        return stringExtra != null ? stringExtra : "";
    });
    private final Lazy<String> receiverBankId = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("RECEIVER_BANK_ID");
        return stringExtra != null ? stringExtra : "";
    });
    private final Lazy<String> receiverBankName = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("RECEIVER_BANK_NAME");
        return stringExtra != null ? stringExtra : "";
    });
    /**
     * A missing AMOUNT extra yields 0.0, which is then shown and sent as the payment amount.
     */
    private final Lazy<Double> amount = LazyKt.lazy(() -> Double.valueOf(getIntent().getDoubleExtra("AMOUNT", 0.0)));
    private final Lazy<String> paymentPurpose = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("PAYMENT_PURPOSE");
        return stringExtra != null ? stringExtra : "";
    });
    private final Lazy<String> redirectUrl = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("REDIRECT_URL");
        return stringExtra != null ? stringExtra : "";
    });
    private final Lazy<String> subscriptionPurpose = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("SUBSCRIPTION_PURPOSE");
        return stringExtra != null ? stringExtra : "";
    });
    private final Lazy<String> receiverInn = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("RECEIVER_INN");
        return stringExtra != null ? stringExtra : "";
    });

    private final Lazy<String> receiverOrgName = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("RECEIVER_ORG_NAME");
        return stringExtra != null ? stringExtra : "";
    });
    private final Lazy<String> receiverOrgId = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("RECEIVER_ORG_ID");
        return stringExtra != null ? stringExtra : "";
    });
    private final Lazy<String> subscriptionServiceId = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("SUBSCRIPTION_SERVICE_ID");
        return stringExtra != null ? stringExtra : "";
    });
    private final Lazy<String> subscriptionServiceName = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("SUBSCRIPTION_SERVICE_NAME");
        return stringExtra != null ? stringExtra : "";
    });
    private final Lazy<String> bindingId = LazyKt.lazy(() -> {
        String stringExtra = getIntent().getStringExtra("BINDING_ID");
        return stringExtra != null ? stringExtra : "";
    });

    /**
     * Kept as the text "true" or "false" and handed as-is to presenter.confirmTransaction. It
     * changes to "true" only when applyAgreementResponse sees an existing agreement.
     */
    private String agreementStatus = "false";

    /**
     * One of the two conditions for enabling the pay button. It is set from the checkbox on each
     * click, or forced true when the server reports an agreement.
     */
    private boolean agreementAccepted;


    private SbpPresenter<SbpView> presenter;

    private SubscriptionWithPaymentOperationBinding binding;
    /**
     * Becomes true the first time setAccount runs and is never reset, so choosing another account
     * keeps the pay button eligible.
     */
    private boolean accountSelected;

    public ElviRixWithPaymentOperationActivity() {
        super();
    }

    /**
     * Must run before any presenter call; onCreate calls it before loadAccounts for that reason.
     */
    private void initPresenter() {
        presenter = new SbpPresenter<>();
        presenter.attachView(this);
    }

    private void setupViews() {
        binding.selectAccountView.setOnClickListener(view -> onAccountClick(this, view));
        binding.backImageButton.setOnClickListener(view -> onQrClick(this, view));
        binding.tspTextView.setText(getTspName());
        binding.receiverBankTextView.setText(getReceiverBankName());

        // Formats with two decimals in the default locale, e.g. an amount of 1234.5 shows as
        // "1234.50 ₽" (the separator follows the locale).
        String amountText = String.format("%.2f ₽", getAmount());
        binding.transferAmountTextView.setText(amountText);

        binding.paymentPurposeTextView.setText(getPaymentPurpose());

        setupPolicyText();
        // The listener reads the checkbox state after the click, so the flag always matches what
        // the user sees.
        binding.allowPersonalDataCheckBox.setOnClickListener(view -> onAgreementToggled(this, view));

        binding.payButton.setOnClickListener(view -> onConfirmClick(this, view));
    }

    private static void onAccountClick(final ElviRixWithPaymentOperationActivity activity, View view) {
        activity.showAccountSheet();
    }

    private static void onQrClick(final ElviRixWithPaymentOperationActivity activity, View view) {
        activity.showQrDialog();
    }

    /**
     * Copies the checkbox's current checked state rather than flipping the flag, so repeated
     * clicks cannot drift out of step.
     */
    private static void onAgreementToggled(final ElviRixWithPaymentOperationActivity activity, View view) {
        activity.agreementAccepted = activity.binding.allowPersonalDataCheckBox.isChecked();
        activity.updateConfirmButton();
    }

    private static void onConfirmClick(final ElviRixWithPaymentOperationActivity activity, View view) {
        activity.confirmTransaction();
    }

    private static void onResultDismissed(final ElviRixWithPaymentOperationActivity activity) {
        activity.showContent();
    }

    private static void onSubscriptionDismissed(final ElviRixWithPaymentOperationActivity activity) {
        activity.showContent();
    }

    private static void onErrorDialogOk(final ElviRixWithPaymentOperationActivity activity, DialogInterface dialog, int which) {
        activity.openMainScreen();
    }

    private static void showErrorDialog(String message, final ElviRixWithPaymentOperationActivity activity, DialogInterface.OnClickListener listener) {
        ErrorHandler.INSTANCE.showDialog(message, activity, listener);
    }

    /**
     * Only the exact string "true" counts as an existing agreement. Any other value, including
     * null, leaves the checkbox visible and the flags unchanged.
     */
    private static void applyAgreementResponse(GetSbpAgreementResponse response, final ElviRixWithPaymentOperationActivity activity) {
        if ("true".equals(response.getAgreement())) {
            activity.agreementStatus = "true";
            activity.agreementAccepted = true;
            // With the agreement already on record the checkbox and its link text are hidden, so
            // only choosing an account is left before paying.
            activity.binding.allowPersonalDataCheckBox.setVisibility(View.GONE);
            activity.binding.allowPersonalDataTextView.setVisibility(View.GONE);
        }
        // Runs whether or not the agreement exists, ending the loader that onCreate started with
        // showProgress.
        activity.showContent();
    }

    @Override
    public void showAgreement(GetSbpAgreementResponse response) {
        // Hands the work to runOnUiThread because applyAgreementResponse changes views, whichever
        // thread the presenter calls from.
        runOnUiThread(() -> applyAgreementResponse(response, this));
    }

    /**
     * Pay is enabled only when an account is chosen and the terms are accepted. For example, an
     * account picked with the box unchecked keeps the button disabled and on the disabled
     * background.
     */
    private void updateConfirmButton() {
        if (accountSelected && agreementAccepted) {
            binding.payButton.setEnabled(true);
            binding.payButton.setBackgroundResource(R.drawable.button_bg_reg_round);
        } else {
            binding.payButton.setEnabled(false);
            binding.payButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
        }
    }

    /**
     * Joins three separately clickable pieces in this order: personal-data consent, policy, then
     * rules. LinkMovementMethod is required for the ClickableSpans to receive taps at all.
     */
    private void setupPolicyText() {
        CharSequence links = TextUtils.concat(
                createPersonalDataLink(),
                createPolicyLink(),
                createRulesLink());

        binding.allowPersonalDataTextView.setText(links, TextView.BufferType.SPANNABLE);
        binding.allowPersonalDataTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openMainScreen() {
        startActivity(new Intent(this, MainScreenActivity.class));
    }

    private void showQrDialog() {
        // The same FinishActivityDialog is shown for the back button, under a different fragment
        // tag.
        new FinishActivityDialog().newInstance().show(getSupportFragmentManager(), "QRCodePayFragment");
    }

    private void showAccountSheet() {
        // Opens the sheet only after showAccounts has supplied a list; the chosen account comes
        // back later through the SelectedAccount event.
        if (accounts != null) {
            AccountsBottomSheet sheet = AccountsBottomSheet.FACTORY.newInstanceWithoutType(accounts, false, false);
            bottomSheetDialogFragment = sheet;
            bottomSheetDialogFragment.show(getSupportFragmentManager(), "C2BSubscriptionWithPaymentOperationFragment");
        }
    }

    /**
     * Stores the account's identifiers, shows its name, masked number and balance, then re-checks
     * whether Pay can be enabled.
     */
    private void setAccount(Account account) {
        accountSelected = true;
        dossierNumber = account.getDossierNumber();
        legalContractNumber = account.getLegalContractNumber();

        binding.selectAccountView.setAccountNameText(account.getContractName());
        binding.selectAccountView.setAccountNumberText(AppUtils.maskCard(account.getAccountNumber()));
        binding.selectAccountView.setAccountAmountText(AppUtils.formatRubles(account.getAmount()));
        updateConfirmButton();
    }

    /**
     * Builds the request mostly from Intent extras, plus dossierNumber from the chosen account.
     * Because Pay stays disabled until setAccount runs, a button-triggered call always has an
     * account.
     */
    private void confirmTransaction() {
        TransactionC2BConfirmRequest request = new TransactionC2BConfirmRequest();
        request.setAmount(getAmount());
        request.setQrId(getQrId());
        request.setReceiverBankId(getReceiverBankId());
        request.setTspName(getTspName());
        request.setDossierNumber(dossierNumber);
        request.setQrType(getQrType());
        request.setRedirectUrl(getRedirectUrl());
        request.setPaymentPurpose(getPaymentPurpose());
        request.setSubscriptionPurpose(getSubscriptionPurpose());
        request.setReceiverOrgName(getReceiverOrgName());
        request.setBindingId(getBindingId());


        // The agreement request always uses direction "out" and type "c2b". It is built anew for
        // each confirmation and sent together with agreementStatus.
        SbpAgreementRequest agreementRequest = new SbpAgreementRequest();
        agreementRequest.setDirection("out");
        agreementRequest.setType("c2b");



        // Progress and the outcome come back through showProgress, showTransactionSuccess,
        // showTransactionFailure or showError.
        presenter.confirmTransaction(this, request, agreementStatus, agreementRequest);
    }

    private double getAmount() {
        return amount.getValue();
    }

    private String getBindingId() {
        return bindingId.getValue();
    }

    private String getPaymentPurpose() {
        return paymentPurpose.getValue();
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

    private String getReceiverInn() {
        return receiverInn.getValue();
    }

    private String getReceiverOrgId() {
        return receiverOrgId.getValue();
    }

    private String getReceiverOrgName() {
        return receiverOrgName.getValue();
    }

    private String getRedirectUrl() {
        return redirectUrl.getValue();
    }

    private String getSubscriptionPurpose() {
        return subscriptionPurpose.getValue();
    }

    private String getSubscriptionServiceId() {
        return subscriptionServiceId.getValue();
    }

    private String getSubscriptionServiceName() {
        return subscriptionServiceName.getValue();
    }

    private String getTspName() {
        return tspName.getValue();
    }

    private SpannableString createPersonalDataLink() {
        // The text comes from a string resource, but the span range is fixed; the resource must be
        // at least 45 characters long or setSpan throws IndexOutOfBoundsException.
        SpannableString span = new SpannableString(getString(R.string.allow_personal_data));
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View textView) {
                // Each link opens PdfViewerActivity and passes the document address in the "url"
                // extra.
                Intent intent = new Intent(ElviRixWithPaymentOperationActivity.this, PdfViewerActivity.class);
                intent.putExtra("url", "https://www.bank.example/upload/iblock/439/Soglasie-na-obrabotku-PDn-pri-ispolzovanii-SBPey.pdf");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(final TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(ElviRixWithPaymentOperationActivity.this, R.color.color100));
                textPaint.setUnderlineText(false);
            }
        }, 4, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private SpannableString createPolicyLink() {
        SpannableString span = new SpannableString(getString(R.string.personal_data_politic));
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View textView) {
                Intent intent = new Intent(ElviRixWithPaymentOperationActivity.this, PdfViewerActivity.class);
                intent.putExtra("url", "https://www.bank.example/upload/iblock/2a4/Politika_obrabotki_personalnykh_dannykh.pdf");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(final TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(ElviRixWithPaymentOperationActivity.this, R.color.color100));
                textPaint.setUnderlineText(false);
            }
        }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private SpannableString createRulesLink() {
        SpannableString span = new SpannableString(getString(R.string.and_allow_sbp_condition));
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View textView) {
                Intent intent = new Intent(ElviRixWithPaymentOperationActivity.this, PdfViewerActivity.class);
                intent.putExtra("url", "https://www.bank.example/upload/iblock/a31/Pravila-obsluzhivaniya-schetov.pdf");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(final TextPaint textPaint) {
                textPaint.setColor(ContextCompat.getColor(ElviRixWithPaymentOperationActivity.this, R.color.color100));
                textPaint.setUnderlineText(false);
            }
        }, 3, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Passes on values from the server response together with Intent values that the response does
     * not carry (INN, organisation and service identifiers) and the chosen dossierNumber.
     */
    @Override
    public void showTransactionSuccess(TransactionC2BConfirmResponse response) {
        Intent intent = new Intent(this, ElviRixWithPaymentSubscriptionActivity.class);
        intent.putExtra("AMOUNT", response.getAmount());
        intent.putExtra("TSP_NAME", response.getTspName());
        intent.putExtra("SUBSCRIPTION_PURPOSE", response.getSubscriptionPurpose());
        intent.putExtra("PAYMENT_PURPOSE", response.getPaymentPurpose());
        intent.putExtra("STATUS", response.getStatus());
        intent.putExtra("TRANSACTION_ID", response.getTransactionId());
        intent.putExtra("REDIRECT_URL", response.getRedirectUrl());
        intent.putExtra("QR_ID", getQrId());
        intent.putExtra("RECEIVER_INN", getReceiverInn());
        intent.putExtra("RECEIVER_ORG_NAME", getReceiverOrgName());
        intent.putExtra("RECEIVER_ORG_ID", getReceiverOrgId());
        intent.putExtra("SUBSCRIPTION_SERVICE_ID", getSubscriptionServiceId());
        intent.putExtra("SUBSCRIPTION_SERVICE_NAME", getSubscriptionServiceName());
        intent.putExtra("DOSSIER_NUMBER", dossierNumber);
        // finish() only marks the activity as finishing, so the startActivity call after it still
        // launches the next screen.
        finish();
        startActivity(intent);
        // Posts showContent to the main looper to restore the pay button and hide the loader while
        // this finishing instance is torn down.
        new Handler(Looper.getMainLooper()).post(() -> onSubscriptionDismissed(this));
    }

    public void showContent() {
        binding.payButton.setVisibility(View.VISIBLE);
        binding.loaderViewLayout.layout.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        binding.payButton.setVisibility(View.GONE);
        binding.loaderViewLayout.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTransactionFailure(TransactionC2BConfirmResponse response) {
        // Unlike the success path, the dossier number here comes from the response, and no
        // receiver or subscription extras are passed on.
        Intent intent = new Intent(this, C2BOperationResultActivity.class);
        intent.putExtra("DOSSIER_NUMBER", response.getDossierNumber());
        intent.putExtra("STATUS", response.getStatus());
        intent.putExtra("AMOUNT", response.getAmount());
        intent.putExtra("TSP_NAME", response.getTspName());
        intent.putExtra("PAYMENT_PURPOSE", response.getPaymentPurpose());
        intent.putExtra("REDIRECT_URL", response.getRedirectUrl());
        intent.putExtra("TRANSACTION_ID", response.getTransactionId());
        finish();
        startActivity(intent);
        new Handler(Looper.getMainLooper()).post(() -> onResultDismissed(this));
    }

    @Override
    public void showError(final String message) {
        // Pressing OK in the error dialog opens the main screen rather than staying on this one.
        DialogInterface.OnClickListener listener = (dialog, which) -> onErrorDialogOk(this, dialog, which);
        // Posting to the main looper lets the dialog be shown from whatever thread the presenter
        // reports the error on.
        new Handler(Looper.getMainLooper()).post(() -> showErrorDialog(message, this, listener));
    }

    @Override
    public void showAccounts(final ArrayList<Account> accountsList) {
        // Only stores the list; the sheet reads it on the next tap on the account view.
        accounts = accountsList;
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back never closes the screen directly; the user confirms leaving
        // in FinishActivityDialog.
        new FinishActivityDialog().newInstance().show(getSupportFragmentManager(), "C2BSubscriptionWithPaymentOperationFragment");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be assigned before showProgress and setupViews, because both use it.
        SubscriptionWithPaymentOperationBinding binding = SubscriptionWithPaymentOperationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.binding = binding;
        showProgress();
        initPresenter();
        // Accounts arrive later through showAccounts; until then the loader stays visible and the
        // account view does nothing.
        presenter.loadAccounts(this);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check avoids a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means SelectedAccount events posted while the screen is stopped are
        // not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The view is detached before the activity is torn down, which ends the attachView call
        // made in initPresenter.
        presenter.detachView();
        super.onDestroy();
    }

    @Subscribe
    public final void openFragmentEvent(SelectedAccount event) {
        // The sheet is dismissed first, then the picked account is applied, which may enable the
        // pay button.
        bottomSheetDialogFragment.dismiss();
        setAccount(event.getAccount());
    }
}
