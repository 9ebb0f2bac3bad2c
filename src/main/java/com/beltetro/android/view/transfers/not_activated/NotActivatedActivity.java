/*
 * Shows a screen for a QR link whose id arrives in the intent, and reloads that link's data when
 * the refresh button is tapped. The presenter is built in onCreate with this activity as both
 * arguments and is detached in onDestroy. It reports back through NotActivatedView: the loader
 * overlay is shown and hidden, and openC2BOperation receives a LinkDataResponse. That method
 * copies the stored QR id and the response fields into extras for C2BOperationActivity, then
 * closes this screen.
 */
package com.beltetro.android.view.transfers.not_activated;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.beltetro.android.api.pojo.response.LinkDataResponse;
import com.beltetro.android.view.transfers.c2b_operation.C2BOperationActivity;

import app.binding.NotActivatedBinding;

import notactivated.NotActivatedPresenter;
import notactivated.NotActivatedView;

public final class NotActivatedActivity extends AppCompatActivity implements NotActivatedView {
    public static final Companion Companion = new Companion();

    /**
     * Intent key under which the caller passes the QR id; only readQrId reads it.
     */
    private static final String QR_ID_EXTRA = "QR_ID_EXTRA";

    private NotActivatedBinding binding;
    private NotActivatedPresenter presenter;
    private String qrId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotActivatedBinding inflated = NotActivatedBinding.inflate(getLayoutInflater());
        setContentView(inflated.getRoot());
        binding = inflated;
        presenter = new NotActivatedPresenter(this, this);
        // The QR id is stored before the listener is registered, so every tap sends the value read
        // here.
        qrId = readQrId();
        setupViews();
    }

    private String readQrId() {
        String stringExtra = getIntent().getStringExtra(QR_ID_EXTRA);
        // A missing extra becomes an empty string, so loadLinkData never gets null from this
        // activity.
        return stringExtra == null ? "" : stringExtra;
    }

    private void setupViews() {
        setupListeners();
    }

    private void setupListeners() {
        binding.refreshButton.setOnClickListener(view -> onConfirmClicked(view));
    }

    private void onConfirmClicked(View view) {
        // The clicked view is ignored; each tap requests the link data again for the same qrId.
        presenter.loadLinkData(qrId);
    }

    @Override
    public void openC2BOperation(LinkDataResponse linkDataResponse) {
        Intent intent = new Intent(this, C2BOperationActivity.class);
        // These keys are plain string literals, so the receiving activity must read exactly these
        // names.
        intent.putExtra("QR_ID", qrId);
        intent.putExtra("TSP_NAME", linkDataResponse.getTspName());
        intent.putExtra("RECEIVER_BANK_ID", linkDataResponse.getReceiverBankId());
        intent.putExtra("RECEIVER_BANK_NAME", linkDataResponse.getReceiverBankName());
        intent.putExtra("AMOUNT", linkDataResponse.getAmount());
        intent.putExtra("PAYMENT_PURPOSE", linkDataResponse.getPaymentPurpose());
        intent.putExtra("QR_TYPE", linkDataResponse.getQrType());
        intent.putExtra("REDIRECT_URL", linkDataResponse.getRedirectUrl());
        intent.putExtra("SUBSCRIPTION_PURPOSE", linkDataResponse.getSubscriptionPurpose());
        intent.putExtra("RECEIVER_ORG_NAME", linkDataResponse.getReceiverOrgName());
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from the operation
        // screen skips it.
        finish();
    }

    @Override
    public void hideLoader() {
        binding.loader.layout.setVisibility(View.GONE);
    }

    @Override
    public void showLoader() {
        binding.loader.layout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
