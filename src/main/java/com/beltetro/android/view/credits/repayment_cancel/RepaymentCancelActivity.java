/*
 * Shows a message about cancelling a repayment and lets the user confirm through
 * CancelRepaymentDialog or go back. The activity registers itself on the default EventBus in
 * onStart. A FerApproveEvent makes the presenter call requestDossier, and a PerApproveEvent makes
 * it call requestDossierByNumber, both with this dossier number. When the presenter calls
 * onSuccess or onDossierLoaded, the activity opens RepaymentResultActivity with the matching
 * outcome and finishes. onDestroy detaches the presenter and unregisters from the bus.
 */
package com.beltetro.android.view.credits.repayment_cancel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.view.credits.repayment_result.RepaymentResultActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.binding.RepaymentCancelBinding;

import app.dossier2.DossierPresenter;
import app.dossier2.DossierView;

import app.event.FerApproveEvent;
import app.event.PerApproveEvent;

import app.registration3.QualariaOutcome;

import app.dialog.CancelRepaymentDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class RepaymentCancelActivity extends BaseActivity implements DossierView {

    private RepaymentCancelBinding binding;
    private DossierPresenter<DossierView> presenter;

    private String dossierNumber, amount, date, repaymentType, message;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    //region view related funs

    private void initPresenter() {
        presenter = new DossierPresenter<>();
        // The presenter reports back through the DossierView callbacks below, including
        // showLoading and hideLoading.
        presenter.setView(this);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        setTitle("");

        // Unlike the back button, navigation posts finish 300 ms later on the main looper.
        binding.toolbar.setNavigationOnClickListener(view -> new Handler(Looper.getMainLooper()).postDelayed(this::finish, 300));
    }

    private void setupViews() {
        setupToolbar();

        binding.messageTextView.setText(message);

        // The dialog receives the repayment type, amount and date taken from the intent extras.
        binding.cancelButton.setOnClickListener(v -> CancelRepaymentDialog.Companion.create(repaymentType, amount, date).show(getSupportFragmentManager(), "emailChangeDialog"));
        binding.backButton.setOnClickListener(v -> finish());
    }

    private void showButtonsAfterFer() {
        hideLoading();
    }

    private void showButtonsAfterPer() {
        hideLoading();
    }

    //endregion

    //region Events

    @Override
    public void onSuccess() {
        Intent intent = new Intent(this, RepaymentResultActivity.class);
        // The outcome is passed as the enum constant's name string under "TYPE_EXTRA".
        intent.putExtra("TYPE_EXTRA", QualariaOutcome.SUCCESS_FER_CANCELED.name());
        startActivity(intent);
        finish();

        // hideLoading runs 1000 ms after finish was requested and shows the buttons again. Until
        // then the handler keeps a reference to this activity.
        new Handler(Looper.getMainLooper()).postDelayed(this::showButtonsAfterFer, 1000);
    }

    @Override
    public void onDossierLoaded() {
        Intent intent = new Intent(this, RepaymentResultActivity.class);
        intent.putExtra("TYPE_EXTRA", QualariaOutcome.SUCCESS_PER_CANCELED.name());
        startActivity(intent);
        finish();

        new Handler(Looper.getMainLooper()).postDelayed(this::showButtonsAfterPer, 1000);
    }

    //endregion

    //region subscribers

    @Subscribe
    public void cancelRepaymentFerApproveEvent(FerApproveEvent event) {
        // The approve event only starts a request; the result arrives later through a presenter
        // callback.
        presenter.requestDossier(this, dossierNumber);
    }

    @Subscribe
    public void cancelRepaymentPerApproveEvent(PerApproveEvent event) {
        presenter.requestDossierByNumber(this, dossierNumber);
    }

    //endregion

    //region lifecycle

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run again after onStop while the registration made earlier is still active.
        // EventBus throws when an already registered subscriber registers again, so the check is
        // needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Registration lasts until here, so events are still delivered while the activity is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RepaymentCancelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // String.valueOf turns a missing extra into the text "null", which would then appear in
        // the message or be passed to the dialog.
        dossierNumber = String.valueOf(getIntent().getStringExtra("dossierNumber"));
        amount = String.valueOf(getIntent().getStringExtra("amount"));
        date = String.valueOf(getIntent().getStringExtra("date"));
        repaymentType = String.valueOf(getIntent().getStringExtra("repaymentType"));
        message = String.valueOf(getIntent().getStringExtra("message"));

        // The binding must exist before setupViews, and the presenter before any event or click
        // can reach it.
        initPresenter();
        setupViews();
    }

    //endregion

    //region progress

    @Override
    public void showLoading() {
        // Hides both buttons and shows the loader overlay; hideLoading reverses each change.
        binding.backButton.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.GONE);
        binding.loader.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.backButton.setVisibility(View.VISIBLE);
        binding.cancelButton.setVisibility(View.VISIBLE);
        binding.loader.layout.setVisibility(View.GONE);
    }

    //endregion
}
