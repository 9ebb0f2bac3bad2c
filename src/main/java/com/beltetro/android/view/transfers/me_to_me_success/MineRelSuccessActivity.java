/*
 * Shows the result screen of a transfer between the user's own accounts, using values that
 * onCreate reads from the launching intent. onCreate inflates the binding, stores the transaction
 * id, sender bank name, amount, dossier number, status and history flag, attaches a presenter,
 * then calls setupViews, which depends on all those fields already being set. bindStatus picks the
 * amount, icon and title for one of three status strings and always writes the sender line. The
 * bottom button either goes back or restarts at the main screen; the details row opens the
 * transaction detail screen.
 */
package com.beltetro.android.view.transfers.me_to_me_success;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.view.transfers.transaction_detail.TransactionDetailActivity;

import app.binding.SuccessMineRelBinding;
import event.DossierClosedEvent;
import app.rate.RateAppGate;
import app.util.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import mvp.MvpPresenter;
import mvp.MvpView;

public final class MineRelSuccessActivity extends BaseActivity implements MvpView {

    public static final Companion companion = new Companion(null);
    private SuccessMineRelBinding binding;
    private String dossierNumber;
    private MvpPresenter<MvpView> presenter;
    private String senderBankName;
    private String status;
    private String transactionId;
    private double amount;
    private boolean fromHistory;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Creates a new presenter and attaches this activity as its view; onCreate calls it once,
     * before the views are set up.
     */
    private void initPresenter() {
        presenter = new MvpPresenter<>();
        presenter.attach(this);
    }

    private void setupViews() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color670));
        bindStatus();
        // The history flag drives both the button label here and the branch taken in onDoneClick,
        // so the two stay consistent.
        if (fromHistory) {
            this.binding.goToMainButton.setText(getString(R.string.back_button_text_lower));
        }

        this.binding.goToMainButton.setOnClickListener(view -> onDoneClick(this, view));

        this.binding.operationDetailsLayout.setOnClickListener(view -> openTransactionDetail(this, view));
    }

    /**
     * From history this acts as back, so the rate-app check in onBackPressed also runs. Otherwise
     * finishAffinity closes this task's activities before the main screen starts, and a
     * DossierClosedEvent carrying the dossier number is posted on the default EventBus.
     */
    private static final void onDoneClick(MineRelSuccessActivity activity, View view) {
        if (activity.fromHistory) {
            activity.onBackPressed();
        } else {
            activity.finishAffinity();
            activity.startActivity(new Intent(activity, MainScreenActivity.class));
            final DossierClosedEvent event = new DossierClosedEvent(activity.dossierNumber);
            EventBus.getDefault().post(event);
        }
    }

    private static final void openTransactionDetail(MineRelSuccessActivity activity, View view) {
        final Intent intent = new Intent(activity, TransactionDetailActivity.class);
        // The detail screen receives both ids under these keys, and the transition is overridden
        // to slide up.
        intent.putExtra("dossierNumber", activity.dossierNumber);
        intent.putExtra("transactionId", activity.transactionId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @SuppressLint({"SetTextI18n"})
    private void bindStatus() {
        // The three status checks are separate ifs but at most one can match one string. Any other
        // value leaves amount, icon and title at their layout defaults, while the sender line
        // below is still written.
        if (Intrinsics.areEqual(status, "success")) {
            binding.amountText.setText(AppUtils.formatRubles(amount));
            binding.imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_status_me_to_me_success));
            binding.titleText.setText(getString(R.string.me_to_me_success));
        }

        if (Intrinsics.areEqual(status, "failed")) {
            binding.amountText.setText(AppUtils.formatRubles(amount));
            binding.imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_status_error));
            binding.titleText.setText(getString(R.string.me_to_me_failed));
            // A failed transfer offers no way into the transaction detail screen.
            binding.operationDetailsLayout.setVisibility(View.GONE);
        }

        if (Intrinsics.areEqual(status, "in_progress")) {
            binding.amountText.setText(AppUtils.formatRubles(amount));
            binding.imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_status_waiting));
            binding.titleText.setText(getString(R.string.me_to_me_in_progress));
        }

        // The sender line is the localized from-label, then ": ", then the bank name, for example
        // "<from>: <bank name>".
        TextView descriptionView = binding.descriptionText;
        StringBuilder builder = (new StringBuilder())
                .append(getString(R.string.from))
                .append(": ")
                .append(this.senderBankName);
        descriptionView.setText(builder.toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The rate-app gate runs after the default back handling, with this transfer's dossier
        // number.
        RateAppGate.instance.onUserCheckUserInterested(this, this.dossierNumber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SuccessMineRelBinding binding = SuccessMineRelBinding.inflate(this.getLayoutInflater());
        this.setContentView(binding.getRoot());
        // setupViews reads this.binding, so the field must be assigned before it is called.
        this.binding = binding;

        String stringExtra = this.getIntent().getStringExtra("transactionId");
        // checkNotNull throws if the extra is absent, so transactionId, senderBankName,
        // dossierNumber and status are required; amount falls back to 0.0 and the history flag to
        // false.
        Intrinsics.checkNotNull(stringExtra);
        this.transactionId = stringExtra;
        stringExtra = this.getIntent().getStringExtra("senderBankName");
        Intrinsics.checkNotNull(stringExtra);
        this.senderBankName = stringExtra;
        this.amount = this.getIntent().getDoubleExtra("amount", 0.0D);
        stringExtra = this.getIntent().getStringExtra("dossierNumber");
        Intrinsics.checkNotNull(stringExtra);
        this.dossierNumber = stringExtra;
        stringExtra = this.getIntent().getStringExtra("status");
        Intrinsics.checkNotNull(stringExtra);
        this.status = stringExtra;
        this.fromHistory = this.getIntent().getBooleanExtra("EXTRA_FROM_HISTORY", false);
        // Every extra is stored before setupViews runs, because bindStatus and the click handlers
        // read these fields.
        this.initPresenter();
        this.setupViews();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
