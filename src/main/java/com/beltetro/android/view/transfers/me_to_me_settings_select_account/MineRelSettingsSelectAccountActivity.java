/*
 * Lets the user choose one of their accounts and accept a personal-data consent before moving to
 * the bank-selection step of the me-to-me settings flow. onCreate attaches a presenter and asks it
 * to load accounts, and setAccounts keeps whatever list it delivers. Tapping the account row opens
 * a bottom sheet over that list. A SelectedAccount event arriving through EventBus closes the
 * sheet, stores the account's dossier number and fills the row. The continue button works only
 * once a dossier number is set and the consent box is ticked, and it passes the dossier number on
 * to the next screen.
 */
package com.beltetro.android.view.transfers.me_to_me_settings_select_account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity;
import com.beltetro.android.view.transfers.me_to_me_settings_select_bank.MineRelSettingsSelectBankButtonActivity;

import app.accounts.ui.AccountsBottomSheet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import databinding.MineRelSettingsSelectAccountBinding;

import app.event.SelectedAccount;

import app.util.AppUtils;
import app.util.ErrorHandler;

import mvp.MvpPresenter;
import mvp.MvpView;

public final class MineRelSettingsSelectAccountActivity extends BaseActivity implements MvpView {
    private AccountsBottomSheet accountsDialog;
    private ArrayList<Account> accounts;
    private String dossierNumber;
    private MvpPresenter<MvpView> presenter;

    private MineRelSettingsSelectAccountBinding binding;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Builds the consent text with a clickable span that opens the consent PDF in
     * PdfViewerActivity, passing its address as the "url" extra.
     */
    private void setupPersonalDataLink() {
        SpannableString spanString = new SpannableString(getString(R.string.personalDataLinkText));
        // Characters 4..45 of the consent text act as a link to the consent PDF
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(MineRelSettingsSelectAccountActivity.this, PdfViewerActivity.class);
                intent.putExtra("url", "https://www.bank.example/upload/iblock/ab7/soglasie-na-obrabotku-personalnykh-dannykh-v-SBP.pdf");
                MineRelSettingsSelectAccountActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Draws the link in R.color.color100 with no underline, replacing the default link
                // look.
                textPaint.setColor(androidx.core.content.ContextCompat.getColor(MineRelSettingsSelectAccountActivity.this, R.color.color100));
                textPaint.setUnderlineText(false);
            }
        }, 4, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.personalText.setText(spanString, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        binding.personalText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Both conditions must hold. For example, with the box ticked but no account chosen yet,
     * dossierNumber is still null, so the button stays disabled.
     */
    private void updateContinueButton() {
        if (dossierNumber == null) {
            disableContinueButton();
        } else {
            if (!binding.personalCheckBox.isChecked()) {
                disableContinueButton();
            } else {
                enableContinueButton();
            }
        }
    }

    /**
     * The background and the enabled flag change together, so the button's look always matches
     * whether it can be clicked.
     */
    private void disableContinueButton() {
        binding.continueButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
        binding.continueButton.setEnabled(false);
    }

    private void enableContinueButton() {
        binding.continueButton.setBackgroundResource(R.drawable.button_bg_reg_round);
        binding.continueButton.setEnabled(true);
    }

    private void initPresenter() {
        presenter = new MvpPresenter<>();
        presenter.attachView(this);
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar);
        MineRelSettingsSelectAccountActivity activity = this;
        binding.toolbar.toolbar.setNavigationOnClickListener(v -> {
            // The back press runs 300 ms after the tap, posted to the main looper rather than run
            // inside the click.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                activity.onBackPressed();
            }, 300);
        });
    }

    private void setupViews() {
        setupToolbar();
        setTitle(getString(R.string.me_to_me_settings_select_account));

        MineRelSettingsSelectAccountActivity activity = this;

        binding.selectAccountView.setOnClickListener(v -> {
            // Taps made before the presenter has delivered accounts do nothing.
            if (accounts != null) {
                // The sheet is kept in a field so that openFragmentEvent can dismiss it once an
                // account is picked.
                accountsDialog = AccountsBottomSheet.FACTORY.newInstanceWithoutType(accounts, false, false);
                accountsDialog.show(getSupportFragmentManager(), "TAG");
            }
        });

        binding.continueButton.setOnClickListener(v -> {
            // Finishing first removes this screen from the back stack, so going back from the bank
            // step skips it. The dossier number is the only data passed on.
            activity.finish();
            Intent intent = new Intent(activity, MineRelSettingsSelectBankButtonActivity.class);
            intent.putExtra("dossierNumber", dossierNumber);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        });

        binding.personalCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateContinueButton();
        });

        setupPersonalDataLink();

        // Sets the starting state: with no account chosen yet, the button begins disabled.
        updateContinueButton();
    }

    private void bindAccount(Account account) {
        binding.selectAccountView.setAccountNameText(account.getContractName());
        binding.selectAccountView.setAccountNumberText(AppUtils.maskCard(account.getAccountNumber()));
        binding.selectAccountView.setAccountAmountText(AppUtils.formatRubles(account.getAmount()));

        binding.title.setText(getString(R.string.me_to_me_select_account_selected));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check stops EventBus from throwing on a second registration when onStart runs again
        // after onStop.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public final void openFragmentEvent(SelectedAccount event) {
        // Closes the account sheet, then stores the dossier number before updateContinueButton
        // reads it.
        accountsDialog.dismiss();
        dossierNumber = event.getAccount().getDossierNumber();
        bindAccount(event.getAccount());
        updateContinueButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setupViews, since every setup method reaches views through
        // it.
        binding = MineRelSettingsSelectAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initPresenter();
        // Accounts are requested before the views are wired, and until setAccounts runs the
        // account row ignores taps.
        presenter.loadAccounts(this);
        setupViews();
    }

    @Override
    public void setAccounts(ArrayList<Account> accounts) {
        this.accounts = accounts;
    }

    @Override
    public void showError(String message) {
        ErrorHandler.showMessageDialog$default(ErrorHandler.INSTANCE, message, this, null, 4, null);
    }
}
