/*
 * A one-button screen in the me-to-me settings flow that carries the dossier number from the
 * account step on to the banks list. onCreate requires the "dossierNumber" extra, then sets up the
 * toolbar and the button. The button finishes this screen and starts MineRelSettingsBanksActivity
 * with the same extra.
 */
package com.beltetro.android.view.transfers.me_to_me_settings_select_bank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.view.transfers.me_to_me_settings_select_banks.MineRelSettingsBanksActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import databinding.MineRelSettingsSelectBankButtonBinding;

public final class MineRelSettingsSelectBankButtonActivity extends BaseActivity {
    private String dossierNumber;

    private MineRelSettingsSelectBankButtonBinding binding;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private void setupToolbar() {
        setTitle(getString(R.string.mineRelSettingsButton));
        setSupportActionBar(binding.toolbar.toolbar);
        binding.toolbar.toolbar.setNavigationOnClickListener(v -> onNavigationClick(this, v));
    }

    /**
     * Posts the back press to the main looper with a 300 ms delay instead of running it during the
     * click.
     */
    private static final void onNavigationClick(MineRelSettingsSelectBankButtonActivity this$0, View v) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            this$0.onBackPressed();
        }, 300);
    }

    private void setupViews() {
        setupToolbar();
        MineRelSettingsSelectBankButtonActivity activity = this;
        binding.selectBankButton.setOnClickListener(v -> {
            // Finishing before starting the next screen means going back from the banks list does
            // not return here.
            activity.finish();
            Intent intent = new Intent(activity, MineRelSettingsBanksActivity.class);
            intent.putExtra("dossierNumber", dossierNumber);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MineRelSettingsSelectBankButtonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String _dossierNumber = getIntent().getStringExtra("dossierNumber");
        // A missing extra fails at once in onCreate instead of sending null on to the banks
        // screen.
        if (_dossierNumber == null) {
            throw new NullPointerException();
        }
        dossierNumber = _dossierNumber;

        setupViews();
    }
}
