/*
 * Shows the result of a customer-to-business payment: status, amount, merchant name and payment
 * purpose. onCreate stores the binding, reads seven intent extras with nulls replaced by empty
 * strings, then calls bindViews, which sets the status through updateStatus and wires the details
 * area and OK button. The OK button returns to the main screen and, if a redirect URL was passed,
 * opens it in another app. The back action is disabled, so the OK button is the only way out the
 * code offers.
 */
package com.beltetro.android.view.transfers.c2b_result;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.view.transfers.transaction_detail.TransactionDetailActivity;

import app.binding.OperationResultBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

public final class C2BOperationResultActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * All string fields are non-null after onCreate: a missing extra becomes an empty string. A
     * missing amount becomes 0.0.
     */
    private String dossierNumber;
    private String status;
    private double amount;
    private String tspName;
    private String paymentPurpose;
    private String redirectUrl;
    private String transactionId;

    private OperationResultBinding binding;
    public Map<Integer, View> findViewCache = new LinkedHashMap<>();

    /**
     * Left empty and not calling super, so pressing back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is stored before bindViews because every binding access throws the
        // uninitialized-property exception while the field is null.
        OperationResultBinding binding = OperationResultBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        setContentView(binding.getRoot());
        this.binding = binding;

        String stringExtra = getIntent().getStringExtra("DOSSIER_NUMBER");
        dossierNumber = stringExtra == null ? "" : stringExtra;
        String stringExtra2 = getIntent().getStringExtra("STATUS");
        status = stringExtra2 == null ? "" : stringExtra2;
        amount = getIntent().getDoubleExtra("AMOUNT", 0.0);
        String stringExtra3 = getIntent().getStringExtra("TSP_NAME");
        tspName = stringExtra3 == null ? "" : stringExtra3;
        String stringExtra4 = getIntent().getStringExtra("PAYMENT_PURPOSE");
        paymentPurpose = stringExtra4 == null ? "" : stringExtra4;
        String stringExtra5 = getIntent().getStringExtra("REDIRECT_URL");
        redirectUrl = stringExtra5 == null ? "" : stringExtra5;
        String stringExtra6 = getIntent().getStringExtra("TRANSACTION_ID");
        transactionId = stringExtra6 == null ? "" : stringExtra6;

        bindViews();
    }

    /**
     * updateStatus runs first, then the remaining views are filled. The order does not matter,
     * because they touch different widgets.
     */
    private final void bindViews() {
        updateStatus();
        // isBlank also treats whitespace-only ids such as "  " as missing. The details area is
        // then hidden instead of opening the detail screen with no usable id.
        if (StringsKt.isBlank(transactionId)) {
            OperationResultBinding operationResultBinding = binding;
            if (operationResultBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                operationResultBinding = null;
            }
            operationResultBinding.operationDetailsRelativeLayout.setVisibility(View.GONE);
        } else {
            OperationResultBinding operationResultBinding2 = binding;
            if (operationResultBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                operationResultBinding2 = null;
            }
            operationResultBinding2.operationDetailsRelativeLayout.setOnClickListener(v -> onDetailsClick(C2BOperationResultActivity.this, v));
        }
        // An amount of exactly 0.0, which is also the value for a missing extra, leaves the amount
        // text as defined in the layout.
        if (!(amount == 0.0)) {
            OperationResultBinding operationResultBinding3 = binding;
            if (operationResultBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                operationResultBinding3 = null;
            }
            TextView textView = operationResultBinding3.amountTextView;
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // Formats with two decimals in the device's default locale. For example, 1234.5
            // becomes "1234.50 ₽", and some locales show "1234,50 ₽" instead.
            String format = String.format("%.2f ₽", Arrays.copyOf(new Object[]{Double.valueOf(amount)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
        }
        OperationResultBinding operationResultBinding4 = binding;
        if (operationResultBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            operationResultBinding4 = null;
        }
        operationResultBinding4.tspNameTextView.setText(tspName);
        OperationResultBinding operationResultBinding5 = binding;
        if (operationResultBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            operationResultBinding5 = null;
        }
        operationResultBinding5.paymentPurposeTextView.setText(paymentPurpose);
        OperationResultBinding operationResultBinding6 = binding;
        if (operationResultBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            operationResultBinding6 = null;
        }
        operationResultBinding6.okButton.setOnClickListener(v -> onDoneClick(C2BOperationResultActivity.this, v));
    }

    /**
     * Only "success" and "in_progress" are matched. Every other value, including the empty string
     * from a missing extra, falls through to the failure title and error icon.
     */
    private final void updateStatus() {
        OperationResultBinding operationResultBinding = binding;
        OperationResultBinding operationResultBinding2 = null;
        if (operationResultBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            operationResultBinding = null;
        }
        if (Intrinsics.areEqual(status, "success")) {
            operationResultBinding.statusTextView.setText(getString(R.string.purchase_paid));
            operationResultBinding2 = binding;
            if (operationResultBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            operationResultBinding2.statusImageView.setImageResource(R.drawable.ic_status_success);
        } else if (Intrinsics.areEqual(status, "in_progress")) {
            operationResultBinding.statusTextView.setText(getString(R.string.in_progress_status_c2b));
            operationResultBinding2 = binding;
            if (operationResultBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            operationResultBinding2.statusImageView.setImageResource(R.drawable.ic_status_waiting);
        } else {
            operationResultBinding.statusTextView.setText(getString(R.string.sbp_failed_title));
            operationResultBinding2 = binding;
            if (operationResultBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            operationResultBinding2.statusImageView.setImageResource(R.drawable.ic_status_error);
        }
    }

    /**
     * Static click handlers that receive the activity explicitly. They check it is non-null and
     * forward to the instance method that does the work.
     */
    private static final void onDoneClick(C2BOperationResultActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.openMainAndRedirect();
    }

    private static final void onDetailsClick(C2BOperationResultActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.openTransactionDetail();
    }

    /**
     * Unlike the between-accounts screen, this uses the extra keys published by the detail
     * screen's companion, followed by the slide-up transition.
     */
    private final void openTransactionDetail() {
        Intent intent = new Intent(this, TransactionDetailActivity.class);
        TransactionDetailActivity.Companion companion = TransactionDetailActivity.Companion;
        intent.putExtra(companion.getDossierNumberKey(), dossierNumber);
        intent.putExtra(companion.getTransactionIdKey(), transactionId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * The main screen is started first, and the redirect handler, if any, is started on top of it.
     * When the user comes back from the other app, the main screen is waiting.
     */
    private final void openMainAndRedirect() {
        Intent intent = new Intent(this, MainScreenActivity.class);
        // With CLEAR_TOP, if the main screen already exists in the task, every activity above it,
        // including this result screen, is finished instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        boolean hasRedirect = true;
        // Only an empty string skips the redirect. Any non-empty text, even one that is not a
        // valid URL, is attempted.
        if (redirectUrl.length() <= 0) {
            hasRedirect = false;
        }
        if (hasRedirect) {
            // Uri.parse does not validate the URL. If no app can handle the VIEW intent for this
            // URI, the redirect is skipped. NEW_TASK starts the handler in
            // its own task rather than in this app's task.
            Intent intent2 = new Intent("android.intent.action.VIEW");
            intent2.setData(Uri.parse(redirectUrl));
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent2);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * Holds no members. The public constructor takes an unused marker and delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
