/*
 * Shows the outcome of a transfer between the user's own accounts, using values passed in the
 * launching intent. onCreate stores the view binding, reads the extras, attaches a presenter, then
 * calls setupViews, which fills the status area and wires two buttons. The details button opens
 * the transaction detail screen. The done button behaves in one of two ways, chosen by the history
 * flag. From history it goes back, which also notifies the rating gate. Otherwise it clears the
 * task back to the main screen and posts a dossier-closed event.
 */
package com.beltetro.android.view.transfers.between_accounts_success;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.view.transfers.transaction_detail.TransactionDetailActivity;

import event.DossierClosedEvent;
import app.rate.RateAppGate;
import app.util.AppUtils;

import app.mvp.BasePresenter;
import mvp.ResultView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ui.stories.ViewVisibilityKt;

public final class BetweenAccountSuccessActivity extends BaseActivity implements ResultView {

    public static final Companion Companion = new Companion(null);

    /**
     * Set once in onCreate from the intent. The three strings pass through String.valueOf, so a
     * missing extra becomes the text "null" rather than a null reference.
     */
    private String transactionId;
    private String dossierNumber;
    private String status;
    private double amount;
    /**
     * True when the screen was reached from history. It relabels the done button and makes it go
     * back instead of resetting the task.
     */
    private boolean fromHistory;

    private BasePresenter<ResultView> presenter;
    private SuccessMineRelBinding binding;
    public Map<Integer, View> findViewCache = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is stored before setupViews runs because every later method reads
        // this.binding and throws the uninitialized-property exception while it is still null.
        super.onCreate(savedInstanceState);
        SuccessMineRelBinding binding = SuccessMineRelBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        setContentView(binding.getRoot());
        this.binding = binding;
        ImageView imageView = binding.logoImageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.logoImageView");
        ViewVisibilityKt.hide(imageView);

        transactionId = String.valueOf(getIntent().getStringExtra("transactionId"));
        dossierNumber = String.valueOf(getIntent().getStringExtra("dossierNumber"));
        status = String.valueOf(getIntent().getStringExtra("status"));
        // A missing amount reads as 0.0 and a missing history flag as false.
        amount = getIntent().getDoubleExtra("amount", 0.0);
        fromHistory = getIntent().getBooleanExtra("EXTRA_FROM_HISTORY", false);

        // The presenter must exist before setupViews. It receives this activity as its view, and
        // no other method in this class calls it.
        initPresenter();
        setupViews();
    }

    private void initPresenter() {
        presenter = new BasePresenter<>();
        presenter.attachView(this);
    }

    private void setupViews() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, com.beltetro.android.R.color.color9));

        updateStatusView();

        if (fromHistory) {
            SuccessMineRelBinding binding = this.binding;
            // This null check, repeated before each binding access, only throws if a method runs
            // before onCreate has assigned the binding.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }
            binding.doneButton.setText(getString(R.string.back_button_text_lower));
        }

        SuccessMineRelBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // The flag is read when the button is clicked, not when the listener is set, though it
        // does not change after onCreate.
        binding.doneButton.setOnClickListener(v -> {
            if (fromHistory) {
                onBackPressed();
            } else {
                // finishAffinity closes this activity and those below it sharing its affinity, so
                // the main screen starts without the transfer flow behind it. The event posted on
                // the default bus then carries the dossier number to any subscriber.
                finishAffinity();
                startActivity(new Intent(BetweenAccountSuccessActivity.this, MainScreenActivity.class));
                DossierClosedEvent event = new DossierClosedEvent(dossierNumber);
                EventBus.getDefault().post(event);
            }
        });

        binding.detailsButton.setOnClickListener(v -> {
            // The extra keys here are literal strings, not the keys exposed by the detail screen's
            // companion object.
            Intent intent = new Intent(this, TransactionDetailActivity.class);
            intent.putExtra("dossierNumber", dossierNumber);
            intent.putExtra("transactionId", transactionId);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        });
    }

    /**
     * The amount is always written. The icon and text change only for the three known status
     * strings, so any other value, including "null" from a missing extra, leaves the layout
     * defaults in place.
     */
    private void updateStatusView() {
        SuccessMineRelBinding binding = this.binding;
        SuccessMineRelBinding binding2 = null;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.amountTextView.setText(AppUtils.formatRubles(amount));

        if (Intrinsics.areEqual(status, "success")) {
            SuccessMineRelBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding3 = null;
            }
            binding3.statusImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_status_success));

            SuccessMineRelBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding4 = null;
            }
            binding4.statusTextView.setText(getString(R.string.internal_success));
        }

        // A failed transfer also hides the details button, so the detail screen cannot be opened
        // from this state.
        if (Intrinsics.areEqual(status, "failed")) {
            SuccessMineRelBinding binding5 = this.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding5 = null;
            }
            binding5.statusImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_status_error));
            SuccessMineRelBinding binding6 = this.binding;
            if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding6 = null;
            }
            binding6.statusTextView.setText(getString(R.string.me_to_me_failed));
            SuccessMineRelBinding binding7 = this.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                binding2 = binding7;
            }
            binding2.detailsButton.setVisibility(View.GONE);
        }

        if (Intrinsics.areEqual(status, "in_progress")) {
            SuccessMineRelBinding binding8 = this.binding;
            if (binding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding8 = null;
            }
            binding8.statusImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_status_waiting));
            SuccessMineRelBinding binding9 = this.binding;
            if (binding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                binding2 = binding9;
            }
            binding2.statusTextView.setText(getString(R.string.me_to_me_in_progress));
        }
    }

    @Override
    public void onBackPressed() {
        // Runs for both the system back action and the done button when the flag is set. After the
        // normal back handling, it passes the dossier number to the rating gate.
        super.onBackPressed();
        RateAppGate.instance.onUserCheckUserInterested(this, dossierNumber);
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
