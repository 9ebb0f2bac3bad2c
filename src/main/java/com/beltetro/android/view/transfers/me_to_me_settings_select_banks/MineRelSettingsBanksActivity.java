/*
 * Lets the user choose which banks a me-to-me transfer setting uses, then saves that choice.
 * onCreate picks the mode from the intent: with a "dossierNumber" extra the save creates a new
 * account-and-banks record, and without it the save updates the banks and the list pre-marks those
 * passed as JSON in the "banks" extra. The presenter loads the banks and hands them to showBanks.
 * showBanks keeps the full list and builds the adapter. The search box filters that kept list and
 * rebuilds the adapter. After a successful save, showSuccess swaps this screen for the
 * account-and-banks screen.
 */
package com.beltetro.android.view.transfers.me_to_me_settings_select_banks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.MineRelAccountAndBanksRequest;
import com.beltetro.android.api.pojo.requests.PutMineRelBanksRequest;
import com.beltetro.android.api.pojo.response.Bank;
import com.beltetro.android.view.transfers.me_to_me_settings_account_and_banks.MineRelSettingsAccountAndBanksActivity;

import app.binding.MineRelBanksActivityBinding;
import app.dialog.MessageDialogFragment;
import app.event.SelectedBank;

import bank.settings.BankListAdapter;
import bank.settings.BankPresenter;
import bank.settings.BankView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class MineRelSettingsBanksActivity extends BaseActivity implements BankView {
    public Map<Integer, View> viewCache = new LinkedHashMap();
    private MineRelBanksActivityBinding binding;
    private BankListAdapter adapter;
    private String dossierNumber;
    /**
     * Holds the complete, unfiltered list from showBanks, so each search filters from all banks
     * rather than from the last result. It stays null until the first load arrives.
     */
    private ArrayList<Bank> banks;
    private String defaultImageUrl;
    private BankPresenter<BankView> presenter;
    /**
     * Set to true when the intent has no "dossierNumber" extra. It decides both which save request
     * is sent and whether initBankList pre-marks banks from the "banks" extra.
     */
    private boolean loadBanksFromIntent;
    /**
     * Replaced on every edit because a cancelled Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();

    private final void createPresenter() {
        presenter = new BankPresenter<BankView>();
        presenter.attachView(this);
    }

    private final void setupToolbar() {
        setTitle("");
        binding.toolbarBinding.toolbarTitle.setText(getString(R.string.me_to_me_settings_select_bank_button_description));
        setSupportActionBar(binding.toolbarBinding.toolbar);
        // Back navigation is posted to the main looper with a 300 ms delay instead of running at
        // once.
        binding.toolbarBinding.toolbar.setNavigationOnClickListener(v -> {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> onBackPressed(), 300);
        });
    }

    private final void setupListeners() {
        setupToolbar();
        binding.saveButton.setOnClickListener(view -> {
            // Update mode sends only the member ids, while create mode also needs the dossier
            // number read in onCreate.
            if (loadBanksFromIntent) {
                submitBankUpdate();
            } else {
                submitNewBanks();
            }
        });
        binding.bankSearchEditText.addTextChangedListener(new TextWatcher() {
            private final long delay = 200; // 200ms delay

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is read here on the UI thread, and the timer task uses this captured
                // value rather than reading the field later.
                String searchText = binding.bankSearchEditText.getText().toString().toLowerCase(Locale.getDefault());
                // Cancelling the pending search means only the last edit in a burst is filtered.
                // For example, typing "a" then "ab" within 200 ms cancels the "a" task, so only
                // "ab" is matched, 200 ms after the last keystroke.
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer thread with the text read when the edit happened.
                        // Matching is a case-insensitive substring test in the default locale, and
                        // empty text matches every bank.
                        if (banks == null)
                            return;
                        ArrayList<Bank> matchingBanks = new ArrayList<>();
                        for (Bank bank : banks) {
                            if (bank.getName().toLowerCase(Locale.getDefault()).contains(searchText))
                                matchingBanks.add(bank);
                        }
                        // Adapter and RecyclerView changes must happen on the UI thread, so the
                        // filtered list is handed back with runOnUiThread.
                        runOnUiThread(() -> initBankList(matchingBanks, defaultImageUrl));
                    }
                }, delay);
            }
        });
    }

    /**
     * Both save paths show this dialog and stop when nothing is selected, so no request is ever
     * sent with an empty id list.
     */
    private void showZeroBanksDialog() {
        MessageDialogFragment errorDialogFragment = new MessageDialogFragment();
        String title = getString(R.string.information_dialog_title);
        String message = getString(R.string.zero_banks_dialog_message);

        MessageDialogFragment dialog = errorDialogFragment.newInstance(title, message);
        dialog.show(getSupportFragmentManager(), "zero_banks_dialog");
    }

    /**
     * Collects the member id of each selected bank and pairs the list with the dossier number from
     * the intent for the create request.
     */
    private void submitNewBanks() {
        if (adapter.getSelectedBanks().isEmpty()) {
            showZeroBanksDialog();
            return;
        }

        MineRelAccountAndBanksRequest request = new MineRelAccountAndBanksRequest();
        List<String> bankMemberIds = new ArrayList<>();
        for (Bank bank : adapter.getSelectedBanks())
            bankMemberIds.add(bank.getMemberId());

        request.setBankMemberIds(bankMemberIds);
        request.setDossierNumberForCredit(dossierNumber);

        presenter.saveMineRelAccount(this, request);
    }

    /**
     * Sends the same member-id list as the create path but without a dossier number.
     */
    private void submitBankUpdate() {
        if (adapter.getSelectedBanks().isEmpty()) {
            showZeroBanksDialog();
            return;
        }

        PutMineRelBanksRequest request = new PutMineRelBanksRequest();
        List<String> bankMemberIds = new ArrayList<>();
        for (Bank bank : adapter.getSelectedBanks())
            bankMemberIds.add(bank.getMemberId());

        request.setBankMemberIds(bankMemberIds);

        presenter.saveBanks(this, request);
    }

    /**
     * Builds a fresh adapter on every call, including each search. This means that in update mode
     * the intent's banks are parsed and applied again each time.
     */
    private void initBankList(ArrayList<Bank> banks, String defaultImageUrl) {
        adapter = new BankListAdapter(banks, MineRelSettingsBanksActivity.this, defaultImageUrl);
        if (loadBanksFromIntent) {
            Gson gson = new Gson();
            // A TypeToken is needed because Gson cannot recover the ArrayList<Bank> element type
            // from the erased class.
            Type listType = new TypeToken<ArrayList<Bank>>() {
            }.getType();

            adapter.setSharedBanks(gson.fromJson(getIntent().getStringExtra("banks"), listType));
        }
        binding.banksRecyclerView.setLayoutManager(new LinearLayoutManager(MineRelSettingsBanksActivity.this, RecyclerView.VERTICAL, false));
        binding.banksRecyclerView.setNestedScrollingEnabled(false);
        binding.banksRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showBanks(@NonNull ArrayList<Bank> banks, @NonNull String defaultImageUrl) {
        // The list is kept for searching before the adapter is built from it.
        this.banks = banks;
        this.defaultImageUrl = defaultImageUrl;
        initBankList(banks, defaultImageUrl);
    }

    @Override
    public void showSuccess() {
        // Finishing first keeps this screen out of the back stack under the account-and-banks
        // screen.
        finish();
        startActivity(new Intent(MineRelSettingsBanksActivity.this, MineRelSettingsAccountAndBanksActivity.class));

        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MineRelBanksActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent().hasExtra("dossierNumber"))
            dossierNumber = String.valueOf(getIntent().getStringExtra("dossierNumber"));
        else
            loadBanksFromIntent = true;

        createPresenter();
        setupListeners();

        presenter.loadBanks(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching a destroyed activity. Cancelling the
        // timer drops any pending search task.
        presenter.detachView();
        timer.cancel();
        EventBus.getDefault().unregister(MineRelSettingsBanksActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart can run many times, so this check stops a second registration. The matching
        // unregister happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Subscribe
    public final void openFragmentEvent(SelectedBank event) {
        finish();
    }
}
