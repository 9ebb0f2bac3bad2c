/*
 * Shows a dossier's repayment options in two tabs, full and partial. onCreate inflates the view
 * binding, reads the "dossierNumber" and "signedDate" extras, then sets up the toolbar and a view
 * pager. The pager's adapter receives both values, and a TabLayoutMediator labels the tabs.
 */
package com.beltetro.android.view.credits.repayment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.LinkedHashMap;
import java.util.Map;

import calendar.DossierPagerAdapter;

import app.binding.RepaymentBinding;

public final class RepaymentActivity extends BaseActivity {
    private RepaymentBinding binding;
    private String dossierNumber, signedDate;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private void setupToolbar() {
        setTitle("");
        setSupportActionBar(binding.toolbar);

        binding.toolbar.setNavigationOnClickListener(view -> {
            // Back is posted 300 ms later on the main looper rather than run inside the click.
            new Handler(Looper.getMainLooper()).postDelayed(this::onBackPressed, 300);
        });
    }

    private void setupViewPager() {
        binding.viewPager.setAdapter(new DossierPagerAdapter(this, dossierNumber, signedDate));

        new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> {
            // Position 0 gets the full-repayment label, and any other position gets the partial
            // one.
            tab.setText(getString(position == 0 ? R.string.full_repayment : R.string.partial_repayment));
        }).attach();
    }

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RepaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Read before setupViewPager because the adapter takes these values; a missing extra
        // becomes the text "null".
        dossierNumber = String.valueOf(getIntent().getStringExtra("dossierNumber"));
        signedDate = String.valueOf(getIntent().getStringExtra("signedDate"));

        setupToolbar();
        setupViewPager();
    }

}
