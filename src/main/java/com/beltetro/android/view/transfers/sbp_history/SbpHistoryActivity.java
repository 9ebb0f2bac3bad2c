/*
 * Shows the SBP transaction history as a list with one section per day, and opens a receipt screen
 * when a transaction is selected. onCreate inflates the binding and creates the presenter with
 * this activity attached as its view. It then reads dossierNumber and contractName from the
 * intent, sets up the toolbar, shows the loader and asks the presenter to load the history for
 * that dossier. The presenter answers through showTransactions or hideProgress. showTransactions
 * sorts the transactions newest first and groups them by calendar day, keeping that order.
 * SelectedTransaction events from the default EventBus reach openFragmentEvent while the activity
 * is registered, from onStart until onDestroy.
 */
package com.beltetro.android.view.transfers.sbp_history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.SbpTransactionsHistoryResponse;
import com.beltetro.android.api.pojo.response.Transaction;
import com.beltetro.android.view.transfers.between_accounts_success.BetweenAccountSuccessActivity;
import com.beltetro.android.view.transfers.me_to_me_success.MineRelSuccessActivity;
import com.beltetro.android.view.transfers.sbp_success.SbpSuccessActivity;

import history.HistoryPresenter;
import history.HistoryView;
import history.TransactionSection;

import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import app.binding.ActivitySbpHistoryBinding;

import app.event.SelectedTransaction;

import app.util.AppUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import org.greenrobot.eventbus.EventBus;

import kotlin.collections.CollectionsKt;

public final class SbpHistoryActivity extends BaseActivity implements HistoryView {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private ActivitySbpHistoryBinding binding;
    /**
     * Set by initPresenter, which onCreate calls before loadHistory; reading it earlier throws
     * through Intrinsics.
     */
    private HistoryPresenter<HistoryView> sbpHistoryPresenter;
    private SectionedRecyclerViewAdapter adapter;
    private String[] monthNames;
    /**
     * Filled from the intent in onCreate and passed both to the presenter and to every receipt
     * screen opened by openFragmentEvent.
     */
    private String dossierNumber;
    private String contractName;

    /**
     * Turns a timestamp into a section header. It compares the timestamp's calendar day with
     * today's: the same day gives the today string, exactly one day earlier gives the yesterday
     * string, and anything else, including a future day, gives AppUtils.formatDateDots. Example:
     * if today is the 10th, a timestamp on the 9th shows as yesterday and one on the 8th shows as
     * a dotted date.
     */
    private String formatRelativeDate(Date date) {
        String string;
        LocalDate now = LocalDate.now();
        // The day is taken in the device's default time zone, so "today" follows the user's clock
        // rather than UTC.
        LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        if (now.equals(localDate)) {
            string = getString(R.string.today);

        } else {
            if (now.minusDays(1).equals(localDate)) {
                string = getString(R.string.yesterday);

            } else {
                return AppUtils.formatDateDots(date);
            }
        }

        return string;
    }

    private void initPresenter() {
        // The view is attached here, before onCreate calls loadHistory, so the presenter has a
        // view to call back into.
        HistoryPresenter<HistoryView> historyPresenter = new HistoryPresenter<>();
        this.sbpHistoryPresenter = historyPresenter;
        historyPresenter.attachView(this);
    }

    private void setupToolbar() {
        ActivitySbpHistoryBinding activitySbpHistoryBinding = this.binding;
        String str = null;
        // throwUninitializedPropertyAccessException always throws, so the null assignment after it
        // is never reached; binding must be set in onCreate before this method runs. The same
        // pattern guards every field read below.
        if (activitySbpHistoryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySbpHistoryBinding = null;
        }
        setSupportActionBar(activitySbpHistoryBinding.toolbar.toolbar);
        ActivitySbpHistoryBinding activitySbpHistoryBinding2 = this.binding;
        if (activitySbpHistoryBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySbpHistoryBinding2 = null;
        }
        Toolbar toolbar = activitySbpHistoryBinding2.toolbar.toolbar;
        // The subtitle comes from the intent extra; after onCreate it is never null, because
        // String.valueOf turns a missing extra into the text "null".
        String str2 = this.contractName;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contractName");
        } else {
            str = str2;
        }
        toolbar.setSubtitle(str);
        ActionBar supportActionBar = getSupportActionBar();
        // Throws if there is no action bar; the setSupportActionBar call above is what provides
        // one.
        Intrinsics.checkNotNull(supportActionBar);
        // Zero elevation removes the action bar shadow.
        supportActionBar.setElevation(0.0f);
        ActivitySbpHistoryBinding activitySbpHistoryBinding3 = this.binding;
        if (activitySbpHistoryBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySbpHistoryBinding3 = null;
        }
        // The back arrow does not act at once; it goes through navigateBackDelayed, which waits
        // 300 ms.
        activitySbpHistoryBinding3.toolbar.toolbar.setNavigationOnClickListener(view -> navigateBackDelayed(this, view));
    }

    private static final void navigateBackDelayed(SbpHistoryActivity sbpHistoryActivity, View view) {
        Intrinsics.checkNotNullParameter(sbpHistoryActivity, "this$0");
        // Posts goBack to the main thread 300 ms later; the clicked view is ignored.
        new Handler(Looper.getMainLooper()).postDelayed(() -> goBack(sbpHistoryActivity), 300L);
    }

    private static final void goBack(SbpHistoryActivity sbpHistoryActivity) {
        Intrinsics.checkNotNullParameter(sbpHistoryActivity, "this$0");
        // This calls the override in this class, so a delayed back press also plays the closing
        // animation.
        sbpHistoryActivity.onBackPressed();
    }

    private void setupHeader() {
        setupToolbar();
        // The title is set after setupToolbar has made the toolbar the support action bar, so the
        // title appears on that toolbar.
        setTitle(R.string.sbp_history);
    }

    /**
     * Used only when the response has no transactions. It hides the loader, makes the list
     * invisible (it keeps its layout space) and shows the empty-content text.
     */
    private void showEmptyState() {
        hideProgress();
        ActivitySbpHistoryBinding activitySbpHistoryBinding = null;
        ActivitySbpHistoryBinding activitySbpHistoryBinding2 = this.binding;
        if (activitySbpHistoryBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySbpHistoryBinding2 = null;
        }
        activitySbpHistoryBinding2.historyList.setVisibility(View.INVISIBLE);
        ActivitySbpHistoryBinding activitySbpHistoryBinding3 = this.binding;
        if (activitySbpHistoryBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activitySbpHistoryBinding = activitySbpHistoryBinding3;
        }
        activitySbpHistoryBinding.emptyContentTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTransactions(SbpTransactionsHistoryResponse sbpTransactionsHistoryResponse) {
        Intrinsics.checkNotNullParameter(sbpTransactionsHistoryResponse, "response");
        // With zero transactions, no adapter is built and the method returns right after the empty
        // state is shown.
        if (sbpTransactionsHistoryResponse.getTransactions().size() == 0) {
            showEmptyState();
            return;
        }
        // A new adapter is created on every call, so a repeated response replaces the sections
        // instead of adding to them.
        this.adapter = new SectionedRecyclerViewAdapter();
        // sortedWith returns a new list ordered newest first by TimestampComparator; the response
        // list itself stays in its order.
        Iterable sortedTransactions = CollectionsKt.sortedWith(sbpTransactionsHistoryResponse.getTransactions(), new TimestampComparator<>());
        // Group the transactions by their formatted date, keeping the sorted order
        Map groupedTransactions = new LinkedHashMap<>();
        for (Object item : sortedTransactions) {
            // The key is the dotted date, so transactions on the same calendar day share one
            // group. Because the input is already sorted, each group is newest first and the
            // groups run from the newest day back. Example: two transactions today and one
            // yesterday give two groups, the first holding the two newer ones.
            String dateKey = AppUtils.formatDateDots(((Transaction) item).getTimestamp());
            Object group = groupedTransactions.get(dateKey);
            if (group == null) {
                group = new ArrayList<>();
                groupedTransactions.put(dateKey, group);
            }
            ((List) group).add(item);
        }
        Iterator iterator = groupedTransactions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            SectionedRecyclerViewAdapter documentsAdapter = this.adapter;
            if (documentsAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                documentsAdapter = null;
            }
            // One section per day. Its header uses formatRelativeDate on the group's first
            // transaction, which is the newest, so it can read "today" or "yesterday" even though
            // the group key is the dotted date. Rows use item_sbp_history and the header uses
            // item_history_header.
            documentsAdapter.addSection(new TransactionSection(SectionParameters.builder().itemResourceId(R.layout.item_sbp_history).headerResourceId(R.layout.item_history_header).build(), formatRelativeDate(((Transaction) CollectionsKt.first((List) entry.getValue())).getTimestamp()), (List) entry.getValue(), this));
        }
        ActivitySbpHistoryBinding activitySbpHistoryBinding = this.binding;
        if (activitySbpHistoryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySbpHistoryBinding = null;
        }
        // Not reversed.
        activitySbpHistoryBinding.historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ActivitySbpHistoryBinding activitySbpHistoryBinding3 = this.binding;
        if (activitySbpHistoryBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySbpHistoryBinding3 = null;
        }
        // Nested scrolling is turned off, so the list does not hand scroll events to an enclosing
        // scrolling parent.
        activitySbpHistoryBinding3.historyList.setNestedScrollingEnabled(false);
        ActivitySbpHistoryBinding activitySbpHistoryBinding4 = this.binding;
        if (activitySbpHistoryBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySbpHistoryBinding4 = null;
        }
        RecyclerView recyclerView = activitySbpHistoryBinding4.historyList;
        SectionedRecyclerViewAdapter documentsAdapter2 = this.adapter;
        if (documentsAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            documentsAdapter2 = null;
        }
        // The adapter is attached only after all sections have been added, and the loader is
        // hidden after that.
        recyclerView.setAdapter(documentsAdapter2);
        hideProgress();
    }

    @Override
    public void hideProgress() {
        ActivitySbpHistoryBinding activitySbpHistoryBinding = this.binding;
        if (activitySbpHistoryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySbpHistoryBinding = null;
        }
        // GONE removes the loader from the layout entirely, not just from view.
        activitySbpHistoryBinding.loaderView.loaderLayout.setVisibility(View.GONE);
    }

    public void showProgress() {
        ActivitySbpHistoryBinding activitySbpHistoryBinding = this.binding;
        if (activitySbpHistoryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activitySbpHistoryBinding = null;
        }
        activitySbpHistoryBinding.loaderView.loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after super.onBackPressed, so the closing animation applies to
        // this finishing screen.
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    /**
     * Handles each SelectedTransaction delivered by EventBus and picks the receipt screen from the
     * transaction type. The getTransaction result is checked for null before each use, and a null
     * throws.
     */
    @Subscribe
    public final void openFragmentEvent(SelectedTransaction selectedTransaction) {
        Intent intent;
        String extraKey;
        String extraValue;
        Intrinsics.checkNotNullParameter(selectedTransaction, "event");
        Transaction transaction = selectedTransaction.getTransaction();
        Intrinsics.checkNotNull(transaction);
        String type = transaction.getType();
        // sbp_m2m_pull opens MineRelSuccessActivity and internal opens
        // BetweenAccountSuccessActivity; both break to the shared extras below. The five sbp types
        // open SbpSuccessActivity with that class's own keys and return early. Any other type
        // opens nothing.
        switch (type) {
            case "sbp_m2m_pull": {
                intent = new Intent(this, MineRelSuccessActivity.class);
                Transaction transaction2 = selectedTransaction.getTransaction();
                Intrinsics.checkNotNull(transaction2);
                intent.putExtra("transactionId", transaction2.getTransactionId());
                String str4 = this.dossierNumber;
                if (str4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
                    str4 = null;
                }
                intent.putExtra("dossierNumber", str4);
                Transaction transaction3 = selectedTransaction.getTransaction();
                Intrinsics.checkNotNull(transaction3);
                intent.putExtra("status", transaction3.getStatus());
                Transaction transaction4 = selectedTransaction.getTransaction();
                Intrinsics.checkNotNull(transaction4);
                // extraKey and extraValue hold the one extra that differs between the first two
                // branches; it is added after the switch.
                extraKey = "senderBankName";
                extraValue = transaction4.getSenderBankName();
                break;
            }
            case "internal": {
                intent = new Intent(this, BetweenAccountSuccessActivity.class);
                Transaction transaction6 = selectedTransaction.getTransaction();
                Intrinsics.checkNotNull(transaction6);
                intent.putExtra("transactionId", transaction6.getTransactionId());
                String str5 = this.dossierNumber;
                if (str5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
                    str5 = null;
                }
                intent.putExtra("dossierNumber", str5);
                Transaction transaction7 = selectedTransaction.getTransaction();
                Intrinsics.checkNotNull(transaction7);
                extraKey = "status";
                extraValue = transaction7.getStatus();
                break;
            }
            case "sbp":
            case "sbp_b2c":
            case "sbp_c2b":
            case "sbp_c2b_dispute":
            case "sbp_c2c_dispute": {
                intent = new Intent(this, SbpSuccessActivity.class);
                // This branch uses key names from SbpSuccessActivity.Companion, adds the
                // from-history flag, and puts no amount extra, unlike the branches that break.
                SbpSuccessActivity.Companion companion = SbpSuccessActivity.Companion;
                String transactionIdKey = companion.getTransactionIdKey();
                Transaction transaction8 = selectedTransaction.getTransaction();
                Intrinsics.checkNotNull(transaction8);
                intent.putExtra(transactionIdKey, transaction8.getTransactionId());
                String dossierNumberKey = companion.getDossierNumberKey();
                String str6 = this.dossierNumber;
                if (str6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
                    str6 = null;
                }
                intent.putExtra(dossierNumberKey, str6);
                intent.putExtra(companion.getFromHistoryKey(), true);
                String statusKey = companion.getStatusKey();
                Transaction transaction9 = selectedTransaction.getTransaction();
                Intrinsics.checkNotNull(transaction9);
                intent.putExtra(statusKey, transaction9.getStatus());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                return;
            }
            // An unknown type is ignored, with no screen and no animation.
            default:
                return;
        }
        // Shared tail for sbp_m2m_pull and internal: the branch-specific extra, the amount, and
        // the literal EXTRA_FROM_HISTORY flag.
        intent.putExtra(extraKey, extraValue);
        Transaction transaction5 = selectedTransaction.getTransaction();
        Intrinsics.checkNotNull(transaction5);
        intent.putExtra("amount", transaction5.getAmount());
        intent.putExtra("EXTRA_FROM_HISTORY", true);
        startActivity(intent);
        // Receipt screens slide in upward, and the same animation is used in the early-return
        // branch.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding is stored before initPresenter and setupHeader, because both toolbar setup
        // and presenter callbacks read it.
        ActivitySbpHistoryBinding sbp_history = ActivitySbpHistoryBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(sbp_history, "inflate(layoutInflater)");
        setContentView(sbp_history.getRoot());
        this.binding = sbp_history;
        initPresenter();
        // String.valueOf turns a missing extra into the text "null", so both fields are non-null
        // from here on.
        this.dossierNumber = String.valueOf(getIntent().getStringExtra("dossierNumber"));
        this.contractName = String.valueOf(getIntent().getStringExtra("contractName"));
        setupHeader();
        // The loader stays visible until showTransactions or showEmptyState calls hideProgress.
        showProgress();
        String[] stringArray = getResources().getStringArray(R.array.monthArrayCase);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.monthArrayCase)");
        this.monthNames = stringArray;
        HistoryPresenter<HistoryView> historyPresenter = this.sbpHistoryPresenter;
        String str = null;
        if (historyPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sbpHistoryPresenter");
            historyPresenter = null;
        }
        String str2 = this.dossierNumber;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
        } else {
            str = str2;
        }
        // Starts the load; its results come back through the HistoryView methods.
        historyPresenter.loadHistory(this, str);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy rather than onStop, so selection events are still
        // delivered while the activity is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, and EventBus throws if the
        // same subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
