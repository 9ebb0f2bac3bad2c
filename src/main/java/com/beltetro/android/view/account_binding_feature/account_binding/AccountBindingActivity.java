/*
 * Shows the user's accounts and, for the selected account, its bindings as a sorted list, with
 * search, QR scanning and delete-all. onCreate creates the presenter and asks it to load bindings.
 * The RalroRelView callbacks below fill accounts and tspAccounts and display the first account.
 * Picking an account from the bottom sheet arrives as an EventBus event and rebinds the view.
 * Typing in the search field runs a debounced BindingSearchTask, which reads currentBindings
 * through the static accessors and sends its filtered list back to setBindings.
 */
package com.beltetro.android.view.account_binding_feature.account_binding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.Binding;
import com.beltetro.android.api.pojo.response.TspAccount;
import com.beltetro.android.api.pojo.response.TspBindingsResponse;
import com.beltetro.android.view.scanning_qr_code.ScanningQRCodeActivity;
import com.beltetro.android.view.use_camera.UseCameraActivity;

import app.accounts.ui.AccountsBottomSheet;
import account.binding.ui.BindingListAdapter;
import app.binding.AccountBindingActivityBinding;
import app.dialog.DeleteBindingDialog;
import app.event.DeleteAllBindingsEvent;
import app.event.SelectedAccount;
import app.tsp.RalroRelPresenter;
import app.tsp.RalroRelView;
import app.util.AppUtils;
import app.util.ErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

public final class AccountBindingActivity extends BaseActivity implements RalroRelView {

    private AccountBindingActivityBinding viewBinding;
    private RalroRelPresenter<RalroRelView> presenter;
    private AccountsBottomSheet bottomSheetFragment;
    /**
     * Unsorted copy of the selected account's bindings. The search task filters this list, not
     * what the adapter shows, so clearing the search field brings back every binding.
     */
    private List<Binding> currentBindings;
    /**
     * Dossier number of the displayed account. bindAccount sets it before setBindings so that each
     * new adapter receives the matching number.
     */
    private String currentDossierNumber;
    /**
     * Built in parallel by showBindings: each TspAccount in the response adds one Account here,
     * and bindAccount later finds that TspAccount again by its dossier number.
     */
    private List<Account> accounts = new ArrayList<>();
    private List<TspAccount> tspAccounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountBindingActivityBinding binding = AccountBindingActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewBinding = binding;
        // The presenter must exist before loadBindings is called, and viewBinding must be set
        // before setupListeners uses it.
        initPresenter();
        presenter.loadBindings(this);
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because EventBus rejects registering the same subscriber twice. Together with
        // the unregister in onStop, the two @Subscribe handlers receive events only while the
        // activity is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * These static accessors let BindingSearchTask reach the private view binding, the current
     * bindings and setBindings. The task calls updateBindings through runOnUiThread.
     */
    public static AccountBindingActivityBinding getBinding(AccountBindingActivity activity) {
        return activity.viewBinding;
    }

    public static List<Binding> getCurrentBindings(AccountBindingActivity activity) {
        return activity.currentBindings;
    }

    public static void updateBindings(AccountBindingActivity activity, List<Binding> bindings) {
        activity.setBindings(bindings);
    }

    private void bindAccount(Account account) {
        viewBinding.accountView.setAccountNameText(account.getContractName());
        viewBinding.accountView.setAccountNumberText(
                AppUtils.maskCard(account.getAccountNumber()));
        viewBinding.accountView.setAccountAmountText(
                AppUtils.formatRubles(account.getAmount()));

        currentDossierNumber = account.getDossierNumber();
        // If no TspAccount has this dossier number, currentBindings and the list keep their
        // previous contents while the header already shows the new account.
        for (TspAccount bindingList : tspAccounts) {
            if (Objects.equals(bindingList.getDossierNumber(), account.getDossierNumber())) {
                currentBindings = new ArrayList<>(bindingList.getBindings());
                setBindings(bindingList.getBindings());
                break;
            }
        }
    }

    private void setBindings(List<Binding> bindings) {
        // The sort runs on a copy so that currentBindings and the response's own list keep their
        // order. compareTo is case-sensitive, so "Beta" sorts before "alpha" because 'B' (66) is
        // below 'a' (97).
        List<Binding> bindingList = new ArrayList<>(bindings);
        Collections.sort(bindingList, (binding1, binding2) -> binding1.getOrgName().compareTo(binding2.getOrgName()));
        // A new adapter is built on every call, including once for each search result.
        BindingListAdapter adapter = new BindingListAdapter(this, bindingList, currentDossierNumber);
        viewBinding.bindingsList.setNestedScrollingEnabled(false);
        viewBinding.bindingsList.setAdapter(adapter);
    }

    private void openQrScanner() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 12 is the permission request code; onRequestPermissionsResult opens the scanner, or
            // UseCameraActivity when the camera is refused.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 12);
        } else {
            Intent intent = new Intent(this, ScanningQRCodeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // As on the main screen and the Operations tab: an interrupted request delivers no results.
        if (requestCode == 12 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, ScanningQRCodeActivity.class));
            } else {
                startActivity(new Intent(this, UseCameraActivity.class));
            }
        }
    }

    private void initPresenter() {
        presenter = new RalroRelPresenter<>();
        presenter.setView(this);
    }

    private void setupToolbar() {
        setSupportActionBar(viewBinding.toolbarLayout.toolbar);
        setTitle(getString(R.string.account_binding_title));
        // Back navigation is posted to the main looper and runs 300 ms after the tap.
        viewBinding.toolbarLayout.toolbar.setNavigationOnClickListener(view ->
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> onBackPressed(), 300L
                ));
    }

    private void setupListeners() {
        setupToolbar();
        viewBinding.scanQrButton.setOnClickListener(view -> openQrScanner());
        viewBinding.accountView.setOnClickListener(view -> {
            // bottomSheetFragment is assigned only here, so openFragmentEvent depends on the sheet
            // having been opened through this click.
            bottomSheetFragment = AccountsBottomSheet.FACTORY.newInstanceWithoutType(accounts, false, false);
            bottomSheetFragment.show(
                    getSupportFragmentManager(),
                    AccountBindingActivity.class.getSimpleName()
            );
        });
        viewBinding.deleteAllButton.setOnClickListener(view -> {
            DeleteBindingDialog deleteBindingDialog = new DeleteBindingDialog().createEmpty();
            deleteBindingDialog.show(
                    getSupportFragmentManager(),
                    AccountBindingActivity.class.getSimpleName()
            );
        });
        viewBinding.searchInput.addTextChangedListener(new TextWatcher() {
            private Timer timer = new Timer();
            private final long delaySearch = 200L;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each change cancels the pending timer and schedules a fresh search 200
                // ms later, so typing "abc" quickly runs a single search for "abc". A cancelled
                // java.util.Timer cannot be scheduled again, so a new one is created each time.
                timer.cancel();
                timer = new Timer();
                timer.schedule(new BindingSearchTask(AccountBindingActivity.this), delaySearch);
            }
        });
    }

    @Override
    public void hideProgress() {
        viewBinding.progressLayout.progress.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        viewBinding.progressLayout.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        ErrorHandler.showMessageDialog$default(ErrorHandler.INSTANCE, message, this, null, 4, null);
    }

    @Subscribe
    public final void deleteAllAccountBindingsEvent(DeleteAllBindingsEvent event) {
        // This only forwards the request to the presenter. The screen is cleared later, in
        // showBindingsDeleted.
        presenter.deleteAllBindings(this);
    }

    @Override
    public void showBindings(TspBindingsResponse result) {
        // Each response account is kept twice: as a TspAccount for its bindings, and as an Account
        // built from the same fields for the header and the bottom sheet.
        for (TspAccount account : result.getAccounts()) {
            tspAccounts.add(account);
            Account newAccount = new Account(
                    account.getDossierNumber(), account.getLegalContractNumber(),
                    account.getSignedDate(), account.getAmount(), account.getContractName(),
                    account.getContractType(), account.getAccountNumber());
            accounts.add(newAccount);
        }
        // The first account is displayed. get(0) throws on a response that has no accounts.
        bindAccount(accounts.get(0));
    }

    @Subscribe
    public final void openFragmentEvent(SelectedAccount event) {
        bottomSheetFragment.dismiss();
        bindAccount(event.getAccount());
    }

    @Override
    public void showBindingsDeleted() {
        // Clears both account lists and the header texts and shows an empty list. Because accounts
        // is now empty, a bottom sheet opened afterwards receives no accounts.
        accounts.clear();
        tspAccounts.clear();
        viewBinding.accountView.setAccountNameText("");
        viewBinding.accountView.setAccountNumberText("");
        viewBinding.accountView.setAccountAmountText("");
        setBindings(Collections.emptyList());
    }

    @Override
    public void showNoBindings() {
        // Replaces the content and the delete-all button with the empty view.
        viewBinding.contentLayout.setVisibility(View.GONE);
        viewBinding.deleteAllButton.setVisibility(View.GONE);
        viewBinding.emptyView.setVisibility(View.VISIBLE);
    }
}
