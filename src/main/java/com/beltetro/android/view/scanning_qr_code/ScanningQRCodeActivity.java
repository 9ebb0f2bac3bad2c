/*
 * Turns the text of a scanned QR code into a payment screen. The CodeScanner preview runs only
 * while the camera permission is held and the activity is resumed; each decoded text is reduced to
 * an id in onCodeRead and handed to the presenter, which answers through the view methods
 * showLinkData, showQrNotFound or showError, with showProgress and hideProgress around the
 * request. showLinkData picks the target activity, copies the link fields into extras and closes
 * the scanner.
 */
package com.beltetro.android.view.scanning_qr_code;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.LinkDataResponse;
import com.beltetro.android.view.transfers.c2b_operation.C2BOperationActivity;
import com.beltetro.android.view.transfers.c2b_subscription_with_payment_operation.ElviRixWithPaymentOperationActivity;
import com.beltetro.android.view.transfers.not_activated.NotActivatedActivity;
import com.beltetro.android.view.use_camera.UseCameraActivity;

import com.budiyev.android.codescanner.CodeScanner;

import java.util.Locale;

import app.binding.ScanningQrcodeBinding;
import app.qrscan.ScanningQRCodePresenter;
import app.qrscan.ScanningQRCodeView;
import app.util.ErrorHandler;

/**
 * Pay by SBP QR code (C2B): the camera reads the code, its id (the last path segment of the
 * qr.nspk.ru link) is sent to the server (ScanningQRCodePresenter, A:getSbpLinkData) and the link
 * data decides the next screen: a subscription with a first payment goes to
 * ElviRixWithPaymentOperationActivity, a dynamic code without an amount yet to
 * NotActivatedActivity, any other code to C2BOperationActivity. Without camera permission the
 * permission is asked for; once it is refused, UseCameraActivity explains how to allow it.
 */
public final class ScanningQRCodeActivity extends BaseActivity implements ScanningQRCodeView {

    /**
     * Tells the camera permission answer apart in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST_CODE = 12;

    private ScanningQrcodeBinding binding;
    private ScanningQRCodePresenter presenter;
    private CodeScanner codeScanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ScanningQrcodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar.toolbar);
        setTitle(null);
        binding.toolbar.toolbarTitle.setText(R.string.scanning_qr_code);
        binding.toolbar.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        presenter = new ScanningQRCodePresenter(this, this);
        codeScanner = new CodeScanner(this, binding.codeScannerView);
        // runOnUiThread moves the handling of each decoded text to the UI thread, where onCodeRead
        // and the view methods it leads to update views.
        codeScanner.setDecodeCallback(result -> runOnUiThread(() -> onCodeRead(result.getText())));
        // Scans again after a code that led nowhere.
        binding.scanLoadingButton.setOnClickListener(v -> codeScanner.startPreview());
        // Starts with the loader hidden and the scan button in its normal state.
        hideProgress();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // While the permission is missing, onResume does not start the preview; it starts in
            // onRequestPermissionsResult once the permission is granted.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            codeScanner.startPreview();
        }
    }

    @Override
    protected void onPause() {
        // The camera is freed on each pause and taken again in onResume, so other apps can use it
        // while this screen is in the background.
        codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != CAMERA_REQUEST_CODE) {
            return;
        }
        // An empty grantResults array, which Android returns when the request is interrupted, is
        // treated like a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            codeScanner.startPreview();
        } else {
            // On refusal the scanner closes and the explanation screen takes its place.
            finish();
            startActivity(new Intent(this, UseCameraActivity.class));
        }
    }

    /** The code's text is the payment link; its last path segment is the QR id. */
    private void onCodeRead(String text) {
        String qrId = null;
        if (text != null) {
            // Trimmed first so surrounding spaces or a trailing newline stay out of the id; a link
            // ending in /pay/AB12 gives the id AB12.
            qrId = Uri.parse(text.trim()).getLastPathSegment();
        }
        // A text with no path segment, or an empty id, shows the not-found dialog without a server
        // call.
        if (qrId == null || qrId.isEmpty()) {
            showQrNotFound();
            return;
        }
        presenter.loadLinkData(qrId);
    }

    @Override
    public void showLinkData(String qrId, LinkDataResponse linkData) {
        // Upper-cased with Locale.ROOT so the checks below ignore case the same way on every
        // device locale; a missing value becomes "" and matches no check.
        String scenario = linkData.getScenario() == null ? "" : linkData.getScenario().toUpperCase(Locale.ROOT);
        String qrType = linkData.getQrType() == null ? "" : linkData.getQrType().toUpperCase(Locale.ROOT);
        Class<?> next;
        // Order matters: a code whose scenario mentions SUBSCRIPTION goes to the subscription
        // screen even if it is also dynamic with no amount.
        if (scenario.contains("SUBSCRIPTION")) {
            next = ElviRixWithPaymentOperationActivity.class;
        } else if (qrType.contains("DYNAMIC") && linkData.getAmount() == 0.0) {
            next = NotActivatedActivity.class;
        } else {
            next = C2BOperationActivity.class;
        }
        Intent intent = new Intent(this, next);
        // The id is put under two keys with the same value, so target screens can read either.
        intent.putExtra("QR_ID", qrId);
        intent.putExtra("QR_ID_EXTRA", qrId);
        intent.putExtra("TSP_NAME", linkData.getTspName());
        intent.putExtra("RECEIVER_BANK_ID", linkData.getReceiverBankId());
        intent.putExtra("RECEIVER_BANK_NAME", linkData.getReceiverBankName());
        intent.putExtra("AMOUNT", linkData.getAmount());
        intent.putExtra("PAYMENT_PURPOSE", linkData.getPaymentPurpose());
        intent.putExtra("QR_TYPE", linkData.getQrType());
        intent.putExtra("REDIRECT_URL", linkData.getRedirectUrl());
        intent.putExtra("SUBSCRIPTION_PURPOSE", linkData.getSubscriptionPurpose());
        intent.putExtra("RECEIVER_ORG_NAME", linkData.getReceiverOrgName());
        intent.putExtra("RECEIVER_INN", linkData.getReceiverInn());
        intent.putExtra("RECEIVER_ORG_ID", linkData.getReceiverOrgId());
        intent.putExtra("SUBSCRIPTION_SERVICE_ID", linkData.getSubscriptionServiceId());
        intent.putExtra("SUBSCRIPTION_SERVICE_NAME", linkData.getSubscriptionServiceName());
        intent.putExtra("BINDING_ID", linkData.getBindingId());
        startActivity(intent);
        // Closing the scanner means back from the next screen does not return to it.
        finish();
    }

    @Override
    public void showQrNotFound() {
        // Hiding progress restores the scan button, whose click restarts the preview for another
        // try.
        hideProgress();
        ErrorHandler.showMessageDialog$default(ErrorHandler.INSTANCE, getString(R.string.qr_code_not_found), this, null, 4, null);
    }

    @Override
    public void showError(String message) {
        hideProgress();
        ErrorHandler.showMessageDialog$default(ErrorHandler.INSTANCE, message, this, null, 4, null);
    }

    @Override
    public void showProgress() {
        binding.loader.layout.setVisibility(View.VISIBLE);
        binding.scanLoadingButton.showLoading();
    }

    @Override
    public void hideProgress() {
        binding.loader.layout.setVisibility(View.GONE);
        binding.scanLoadingButton.hideLoading();
    }
}
