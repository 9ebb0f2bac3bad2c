/*
 * Shows the outcome of an SBP transfer. It reads a dossier number, a transaction id, a status and
 * a from-history flag from the launching Intent, shows a spinner, and asks an SbpDetailPresenter
 * to load the transaction. When showDetails receives the TransactionData, the status picks the
 * amount, icon and title, and the direction and type pick the description, after which the spinner
 * is hidden. The close button either pops this screen or restarts the main screen, depending on
 * the flag, and the details button opens TransactionDetailActivity for the same transaction. The
 * static key getters, mirrored on Companion, name the extras a launcher must set.
 */
package com.beltetro.android.view.transfers.sbp_success;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.sbp2.SbpDetailPresenter;
import app.sbp2.SbpDetailView;
import app.util.AppUtils;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.api.pojo.response.TransactionData;
import com.beltetro.android.view.transfers.transaction_detail.TransactionDetailActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SbpSuccessActivity extends BaseActivity implements SbpDetailView {

    /**
     * Single shared holder whose getters return the same extra keys as the static getters below,
     * for callers that reach them through Companion.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Extra keys read in onCreate; a launcher must put its values under exactly these names, and
     * each is exposed through a static getter and its Companion copy.
     */
    private static final String fromHistoryKey = "fromHistory";

    private static final String dossierNumberKey = "dossierNumber";

    private static final String transactionIdKey = "transactionId";

    private static final String statusKey = "status";

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Assigned once in onCreate before any view code runs; every read goes through a null check
     * that throws UninitializedPropertyAccessException if a method runs before then.
     */
    private SpbSuccessBinding binding;

    private SbpDetailPresenter<SbpDetailView> sbpPresenter;

    /**
     * When true, the close button is relabelled and only pops this screen instead of clearing the
     * task and restarting the main screen.
     */
    private boolean fromHistory;

    /**
     * These three are copied from the Intent in onCreate and are never null afterwards, because
     * String.valueOf turns a missing extra into the text "null".
     */
    private String dossierNumber;

    private String transactionId;

    /**
     * Compared against "success", "in_progress" and "failed" in updateStatusUi; any other value,
     * including "null", leaves the status widgets unchanged.
     */
    private String status;

    public static final String getDossierNumberKey() {
        return dossierNumberKey;
    }

    public static final String getFromHistoryKey() {
        return fromHistoryKey;
    }

    public static final String getStatusKey() {
        return statusKey;
    }

    public static final String getTransactionIdKey() {
        return transactionIdKey;
    }

    /**
     * Must run before the loadDetails call in onCreate, since that call reads this field;
     * attachView registers this activity as the presenter's SbpDetailView.
     */
    private final void initPresenter() {
        this.sbpPresenter = new SbpDetailPresenter<>();

        this.sbpPresenter.attachView(this);
    }

    private final void setupViews() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color670));

        SpbSuccessBinding binding = this.binding;
        SpbSuccessBinding spbSuccessBinding = null;
        if (binding == null) {
            // throwUninitializedPropertyAccessException always throws, so the null assignment
            // after it is never reached; the same guard pattern repeats before every later binding
            // read.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.closeButton.setOnClickListener(view -> onBackButtonClick(this, view));

        SpbSuccessBinding spbSuccessBinding3 = this.binding;

        if (spbSuccessBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            spbSuccessBinding3 = null;
        }

        spbSuccessBinding3.detailsButton.setOnClickListener(view -> onDetailsButtonClick(this, view));

        // When the flag is set the close button behaves as a back button, so its label is swapped
        // to match.
        if (this.fromHistory) {
            SpbSuccessBinding spbSuccessBinding4 = this.binding;
            if (spbSuccessBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                spbSuccessBinding = spbSuccessBinding4;
            }
            spbSuccessBinding.closeButton.setText(R.string.back_button_text_lower);
        }
    }

    /**
     * Static click handler that receives the activity explicitly. From history it just goes back;
     * otherwise finishAffinity closes this activity and those below it in the task before a fresh
     * MainScreenActivity is started, so pressing back there does not return to this result.
     */
    private static final void onBackButtonClick(SbpSuccessActivity sbpSuccessActivity, View view) {
        Intrinsics.checkNotNullParameter(sbpSuccessActivity, "this$0");
        if (sbpSuccessActivity.fromHistory) {
            sbpSuccessActivity.onBackPressed();
        } else {
            sbpSuccessActivity.finishAffinity();
            sbpSuccessActivity.startActivity(new Intent(sbpSuccessActivity, MainScreenActivity.class));
        }
    }

    private static final void onDetailsButtonClick(SbpSuccessActivity sbpSuccessActivity, View view) {
        Intrinsics.checkNotNullParameter(sbpSuccessActivity, "this$0");
        // The extras are written under the keys supplied by TransactionDetailActivity's Companion
        // rather than under this class's own keys.
        Intent intent = new Intent(sbpSuccessActivity, TransactionDetailActivity.class);

        TransactionDetailActivity.Companion companion = TransactionDetailActivity.Companion;
        String dossierNumber = sbpSuccessActivity.dossierNumber;
        if (dossierNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
            dossierNumber = null;
        }
        intent.putExtra(companion.getDossierNumberKey(), dossierNumber);
        String transactionId = sbpSuccessActivity.transactionId;
        if (transactionId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transactionId");
            transactionId = null;
        }
        intent.putExtra(companion.getTransactionIdKey(), transactionId);

        sbpSuccessActivity.startActivity(intent);
        // The slide-up animation applies to the activity just started and has to come directly
        // after startActivity.
        sbpSuccessActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Each recognised status sets the amount through AppUtils.formatRubles, a status icon and a
     * title. For "success" the title is set only when the direction is exactly "out" or "in", so
     * any other or null direction keeps whatever title was already shown.
     */
    private final void updateStatusUi(TransactionData transactionData) {
        SpbSuccessBinding spbSuccessBinding = null;

        String status = this.status;
        if (status == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            status = null;
        }

        switch (status) {
            case "success" -> {
                SpbSuccessBinding spbSuccessBinding2 = this.binding;

                if (spbSuccessBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    spbSuccessBinding2 = null;
                }

                spbSuccessBinding2.amount.setText(AppUtils.formatRubles(transactionData.getAmount()));

                SpbSuccessBinding spbSuccessBinding3 = this.binding;

                if (spbSuccessBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    spbSuccessBinding3 = null;
                }

                spbSuccessBinding3.statusImage.setImageDrawable(getDrawable(R.drawable.ic_status_success));

                // Intrinsics.areEqual accepts a null direction and simply yields false, so neither
                // title branch runs in that case.
                if (Intrinsics.areEqual(transactionData.getDirection(), "out")) {
                    SpbSuccessBinding spbSuccessBinding4 = this.binding;

                    if (spbSuccessBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        spbSuccessBinding4 = null;
                    }

                    spbSuccessBinding4.title.setText(getString(R.string.sbp_success_title));
                }

                if (Intrinsics.areEqual(transactionData.getDirection(), "in")) {
                    SpbSuccessBinding spbSuccessBinding5 = this.binding;

                    if (spbSuccessBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        spbSuccessBinding = spbSuccessBinding5;
                    }

                    spbSuccessBinding.title.setText(getString(R.string.sbpSuccessInTitle));
                }
            }
            case "in_progress" -> {
                SpbSuccessBinding spbSuccessBinding6 = this.binding;

                if (spbSuccessBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    spbSuccessBinding6 = null;
                }

                spbSuccessBinding6.amount.setText(AppUtils.formatRubles(transactionData.getAmount()));

                SpbSuccessBinding spbSuccessBinding7 = this.binding;

                if (spbSuccessBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    spbSuccessBinding7 = null;
                }

                spbSuccessBinding7.statusImage.setImageDrawable(getDrawable(R.drawable.ic_status_waiting));

                SpbSuccessBinding spbSuccessBinding8 = this.binding;

                if (spbSuccessBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    spbSuccessBinding = spbSuccessBinding8;
                }

                spbSuccessBinding.title.setText(getString(R.string.sbp_status_waiting));
            }
            case "failed" -> {
                SpbSuccessBinding spbSuccessBinding9 = this.binding;

                if (spbSuccessBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    spbSuccessBinding9 = null;
                }

                spbSuccessBinding9.amount.setText(AppUtils.formatRubles(transactionData.getAmount()));

                SpbSuccessBinding spbSuccessBinding10 = this.binding;

                if (spbSuccessBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    spbSuccessBinding10 = null;
                }

                spbSuccessBinding10.statusImage.setImageDrawable(getDrawable(R.drawable.ic_status_error));

                SpbSuccessBinding spbSuccessBinding11 = this.binding;

                if (spbSuccessBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    spbSuccessBinding = spbSuccessBinding11;
                }

                spbSuccessBinding.title.setText(getString(R.string.sbp_failed_title));
            }
        }
    }

    /**
     * A null or unrecognised direction leaves the description untouched; only "out" needs the
     * transaction type, so that case is handed to bindOutgoingDescription.
     */
    private final void bindDirection(TransactionData transactionData) {
        String direction = transactionData.getDirection();
        if (direction != null) {
            switch (direction) {
                case "in" -> {
                    SpbSuccessBinding spbSuccessBinding = this.binding;
                    if (spbSuccessBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        spbSuccessBinding = null;
                    }
                    spbSuccessBinding.description.setText(getString(R.string.sbpSuccessInTText));
                }
                case "out" -> bindOutgoingDescription(transactionData);
            }
        }
    }

    /**
     * Precondition: getType() must not be null, because a switch on a null String throws
     * NullPointerException. Types not listed leave the description unchanged, and each case fills
     * a different string resource with different fields of the transaction.
     */
    private final void bindOutgoingDescription(TransactionData transactionData) {
        String type = transactionData.getType();

        switch (type) {
            // payments to a merchant show the merchant name
            case "sbp_c2b", "sbp_c2b_dispute" -> {
                SpbSuccessBinding spbSuccessBinding = this.binding;
                if (spbSuccessBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    spbSuccessBinding = null;
                }
                spbSuccessBinding.description.setText(
                        getString(R.string.spb_c2b_description, transactionData.getTspName())
                );
            }

            // Unlike the other cases, which use merchant or receiver fields, this one builds the
            // me_to_me_in text from the sender's bank name.
            case "sbp_m2m_pull" -> {
                SpbSuccessBinding spbSuccessBinding2 = this.binding;
                if (spbSuccessBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    spbSuccessBinding2 = null;
                }
                spbSuccessBinding2.description.setText(
                        getString(R.string.me_to_me_in, transactionData.getSenderBankName())
                );
            }

            // transfers to a person show the receiver's bank and account
            case "sbp", "sbp_c2c_dispute" -> {
                SpbSuccessBinding spbSuccessBinding3 = this.binding;
                if (spbSuccessBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    spbSuccessBinding3 = null;
                }
                // The receiver bank name and the receiver PAM fill the placeholders of
                // sbp_success_text in that order.
                spbSuccessBinding3.description.setText(
                        getString(
                                R.string.sbp_success_text,
                                transactionData.getReceiverBankName(),
                                transactionData.getReceiverPam()
                        )
                );
            }
        }
    }

    @Override
    public void hideLoading() {
        SpbSuccessBinding binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // Counterpart of showProgress; both toggle only the progress container, so the rest of the
        // screen stays in place underneath.
        binding.loadingLayout.progressContainer.setVisibility(View.GONE);
    }

    public void showProgress() {
        SpbSuccessBinding binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.loadingLayout.progressContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDetails(TransactionData transactionData) {
        // Implements SbpDetailView: it rejects a null argument before touching any view, fills the
        // status widgets and the description, and hides the spinner shown in onCreate only after
        // that.
        Intrinsics.checkNotNullParameter(transactionData, "transactionData");

        updateStatusUi(transactionData);
        bindDirection(transactionData);
        hideLoading();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The binding must be assigned before setupViews and showProgress read it, and the
        // presenter must exist before loadDetails, which is called last so the spinner is already
        // visible.
        super.onCreate(bundle);
        SpbSuccessBinding spbSuccessBinding = SpbSuccessBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(spbSuccessBinding, "inflate(layoutInflater)");
        setContentView(spbSuccessBinding.getRoot());
        this.binding = spbSuccessBinding;
        this.fromHistory = getIntent().getBooleanExtra(fromHistoryKey, false);
        // String.valueOf on a missing string extra yields the text "null", so the uninitialized
        // checks on these fields later in this method cannot fire.
        this.dossierNumber = String.valueOf(getIntent().getStringExtra(dossierNumberKey));
        this.transactionId = String.valueOf(getIntent().getStringExtra(transactionIdKey));
        this.status = String.valueOf(getIntent().getStringExtra(statusKey));
        initPresenter();
        setupViews();
        showProgress();

        SbpDetailPresenter<SbpDetailView> sbpDetailPresenter = this.sbpPresenter;
        if (sbpDetailPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sbpPresenter");
            sbpDetailPresenter = null;
        }
        String dossierNumber = this.dossierNumber;
        if (dossierNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
            dossierNumber = null;
        }
        String transactionId = this.transactionId;
        if (transactionId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("transactionId");
            transactionId = null;
        }
        // Requests the transaction by dossier number and transaction id, passing this activity as
        // the first argument.
        sbpDetailPresenter.loadDetails(this, dossierNumber, transactionId);
    }

    public static final class Companion {

        private Companion() {

        }

        /**
         * Public constructor with an ignored marker argument; the static Companion field is built
         * through it, while the no-argument constructor stays private.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getDossierNumberKey() {
            return SbpSuccessActivity.getDossierNumberKey();
        }

        public final String getFromHistoryKey() {
            return SbpSuccessActivity.getFromHistoryKey();
        }

        public final String getStatusKey() {
            return SbpSuccessActivity.getStatusKey();
        }

        public final String getTransactionIdKey() {
            return SbpSuccessActivity.getTransactionIdKey();
        }
    }


}
