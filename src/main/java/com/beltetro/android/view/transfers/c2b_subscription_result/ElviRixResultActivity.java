/*
 * Shows the result of a subscription request, using values from the launching intent.
 * readIntentExtras copies the intent extras into fields, and setupViews fills the views from those
 * fields. The Done button returns to the main screen and also opens the redirect URL when one was
 * given. The details button, when it is shown, opens the transaction detail screen with the stored
 * ids.
 */
package com.beltetro.android.view.transfers.c2b_subscription_result;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;


import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.view.transfers.transaction_detail.TransactionDetailActivity;

import kotlin.text.StringsKt;

public final class ElviRixResultActivity extends BaseActivity {

    public static final Companion companion = new Companion();

    private SubscriptionResultBinding binding;

    private String status;
    private String tspName;
    private String receiverOrgName;
    private String subscriptionPurpose;
    private String redirectUrl;
    private String transactionId;
    private String dossierNumber;
    private double amount;
    private boolean subscriptionAlreadyExists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SubscriptionResultBinding inflated = SubscriptionResultBinding.inflate(getLayoutInflater());
        setContentView(inflated.getRoot());
        binding = inflated;

        // The order matters: setupViews and the click handlers read the fields filled here, so the
        // extras must be read first or those fields would still be null.
        readIntentExtras();
        setupViews();
    }

    // Back navigation is disabled on the result screen.
    @Override
    public void onBackPressed() { }

    /**
     * Each string extra falls back to an empty string, so later code can call length() or
     * isBlank() without null checks. AMOUNT defaults to 0.0 and SUBSCRIPTION_ALREADY_EXISTS to
     * false.
     */
    private void readIntentExtras() {
        String statusExtra = getIntent().getStringExtra("STATUS");
        status = statusExtra == null ? "" : statusExtra;
        String tspNameExtra = getIntent().getStringExtra("TSP_NAME");
        tspName = tspNameExtra == null ? "" : tspNameExtra;
        String subscriptionPurposeExtra = getIntent().getStringExtra("SUBSCRIPTION_PURPOSE");
        subscriptionPurpose = subscriptionPurposeExtra == null ? "" : subscriptionPurposeExtra;
        String redirectUrlExtra = getIntent().getStringExtra("REDIRECT_URL");
        redirectUrl = redirectUrlExtra == null ? "" : redirectUrlExtra;
        amount = getIntent().getDoubleExtra("AMOUNT", 0.0);
        String transactionIdExtra = getIntent().getStringExtra("TRANSACTION_ID");
        transactionId = transactionIdExtra == null ? "" : transactionIdExtra;
        String dossierNumberExtra = getIntent().getStringExtra("DOSSIER_NUMBER");
        dossierNumber = dossierNumberExtra == null ? "" : dossierNumberExtra;
        subscriptionAlreadyExists = getIntent().getBooleanExtra("SUBSCRIPTION_ALREADY_EXISTS", false);
        String receiverOrgNameExtra = getIntent().getStringExtra("RECEIVER_ORG_NAME");
        receiverOrgName = receiverOrgNameExtra == null ? "" : receiverOrgNameExtra;
    }

    private void setupViews() {
        updateStatus();

        // A zero amount, which includes a missing AMOUNT extra, leaves the amount view as the
        // layout set it. The format uses the default locale, so 1500.5 shows as "1500.50 ₽" or
        // "1500,50 ₽".
        if (amount != 0.0) {
            binding.amountTextView.setText(String.format("%.2f ₽", amount));
        }

        // isBlank treats an id of only whitespace, such as "  ", as absent, so the button is
        // hidden just as it is for an empty id.
        if (StringsKt.isBlank(transactionId)) {
            binding.transactionDetailsButton.setVisibility(View.GONE);
        } else {
            binding.transactionDetailsButton.setOnClickListener(view -> openTransactionDetails());
        }

        binding.tspNameTextView.setText(tspName);
        binding.receiverOrgNameTextView.setText(receiverOrgName);

        binding.doneButton.setOnClickListener(view -> navigateToMainAndRedirect());

        // This runs after updateStatus, so for an existing subscription the already-exists message
        // replaces the status title while the status icon stays.
        if (subscriptionAlreadyExists) {
            binding.titleTextView.setText(getString(R.string.subscription_already_exists_message));
            binding.descriptionTextView.setText(receiverOrgName);
        } else {
            binding.descriptionTextView.setText(subscriptionPurpose);
        }
    }

    private void updateStatus() {
        // Only the exact value "cancel" counts as failure. Any other status, including the empty
        // default from a missing extra, shows the success title and icon.
        if ("cancel".equals(status)) {
            binding.titleTextView.setText(getString(R.string.subscription_not_completed));
            binding.statusImageView.setImageResource(R.drawable.ic_status_error);
        } else {
            binding.titleTextView.setText(getString(R.string.subscription_completed));
            binding.statusImageView.setImageResource(R.drawable.ic_status_success);
        }
    }

    /**
     * The main screen is started first with FLAG_ACTIVITY_CLEAR_TOP. Then, if redirectUrl is not
     * empty, the URL is opened with ACTION_VIEW in a new task.
     */
    private void navigateToMainAndRedirect() {
        Intent mainIntent = new Intent(this, MainScreenActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);

        if (redirectUrl.length() > 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(redirectUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * This is reached only when transactionId is not blank. dossierNumber may still be the empty
     * default and is passed as it is.
     */
    private void openTransactionDetails() {
        Intent intent = new Intent(this, TransactionDetailActivity.class);
        intent.putExtra(TransactionDetailActivity.Companion.getDossierNumberKey(), dossierNumber);
        intent.putExtra(TransactionDetailActivity.Companion.getTransactionIdKey(), transactionId);
        startActivity(intent);
    }

    public static final class Companion {
        private Companion() { }
    }
}
