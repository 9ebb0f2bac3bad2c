/*
 * Lets the user pick a calling code from a searchable list and returns the chosen code to the
 * caller. showCallingCodes formats each loaded row's key and keeps the rows in callingCodes. Each
 * edit to the search text schedules a CallingCodeFilterTask after a 200 ms pause; the task filters
 * that list and passes the result to renderCallingCodes. Tapping a row returns its key as the
 * CALLING_CODE_EXTRA result and finishes the activity.
 */
package com.beltetro.android.view.transfers.calling_code;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.CallingCodeBinding;
import app.callingcode.CallingCodesAdapter;
import app.callingcode.CallingCodesPresenter;
import app.callingcode.CallingCodesView;
import app.callingcode.OnCallingCodeClickListener;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.CallingCodesDictionaryRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;

import kotlin.collections.CollectionsKt;

public final class CallingCodeActivity extends AppCompatActivity implements CallingCodesView {

    CallingCodeBinding binding;
    /**
     * Holds only formatted rows. CallingCodeFilterTask reads it on the UI thread.
     */
    final ArrayList<CallingCodesDictionaryRow> callingCodes = new ArrayList<>();

    private CallingCodesPresenter presenter;

    /**
     * This field is replaced on every text change, because a cancelled Timer cannot schedule new
     * tasks.
     */
    private Timer searchTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CallingCodeBinding inflated = CallingCodeBinding.inflate(getLayoutInflater());
        setContentView(inflated.getRoot());
        binding = inflated;

        presenter = new CallingCodesPresenter(this, this);
        presenter.loadCallingCodes();

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dispose();
        // Cancelling the timer drops any pending filter task, so it cannot touch the views after
        // the activity is destroyed.
        searchTimer.cancel();
    }

    @Override
    public void showLoading() {
        binding.loader.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.loader.layout.setVisibility(View.GONE);
    }

    @Override
    public void showCallingCodes(List<CallingCodesDictionaryRow> callingCodes) {
        // Keys are rewritten through the formatted_calling_code string, so both the stored list
        // and the value later returned hold the formatted key, not the raw one.
        Collection<CallingCodesDictionaryRow> formattedCallingCodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(callingCodes, 10));
        for (CallingCodesDictionaryRow callingCode : callingCodes) {
            String formattedKey = getString(R.string.formatted_calling_code, callingCode.getKey());
            formattedCallingCodes.add(new CallingCodesDictionaryRow(formattedKey, callingCode.getValue()));
        }
        this.callingCodes.addAll(formattedCallingCodes);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        renderCallingCodes(this.callingCodes);
    }

    private void initViews() {
        setupToolbar();
        setupSearch();
    }

    private void setupSearch() {
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            private final long delayMillis = 200L;

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling the previous timer debounces typing: if "r" and then "u" are typed
                // within 200 ms, the task for "r" is dropped and only the one for "ru" runs.
                searchTimer.cancel();
                searchTimer = new Timer();

                searchTimer.schedule(new CallingCodeFilterTask(CallingCodeActivity.this), delayMillis);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
    }

    private void setupToolbar() {
        setTitle(null);

        setSupportActionBar(binding.toolbar);
        // The toolbar's navigation icon goes through onBackPressed, so it behaves like the system
        // back button.
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private final OnCallingCodeClickListener callingCodeClickListener =
            callingCode -> returnCallingCode(callingCode);

    private void returnCallingCode(CallingCodesDictionaryRow callingCode) {
        Intent callingCodeIntent = new Intent();
        callingCodeIntent.putExtra("CALLING_CODE_EXTRA", callingCode.getKey());

        // This is the only place a result is set, so leaving by back gives the caller
        // RESULT_CANCELED.
        setResult(RESULT_OK, callingCodeIntent);
        finish();
    }

    /**
     * Called both with the full list after loading and with filtered lists from
     * CallingCodeFilterTask. It builds a new adapter each time rather than updating the old one,
     * and an empty list shows the not-found text.
     */
    void renderCallingCodes(List<CallingCodesDictionaryRow> callingCodes) {
        binding.notFoundTextView.setVisibility(callingCodes.isEmpty() ? View.VISIBLE : View.GONE);

        binding.recyclerView.setAdapter(new CallingCodesAdapter(callingCodes, callingCodeClickListener));
    }

}
