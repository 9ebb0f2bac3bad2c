/*
 * Shows a screen where the user confirms a transfer from another bank without separate approval,
 * then sends it. A presenter loads the user's accounts and the bank list. The screen shows the
 * account whose dossier number matches the stored account-and-banks response, and the bank whose
 * member ID equals the "bankID" intent extra. onCreate must run first, because it sets the
 * binding, the presenter and bankId that the other methods read. updateSendButtonState enables
 * sending only when the consent checkbox is ticked and a dossier number is set, either by
 * showAccountsAndBanks or by a SelectedAccount event from the accounts sheet. A successful
 * transfer finishes the activity.
 */
package com.beltetro.android.view.transfers.me_to_me_send_without_approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.MineRelAccountAndBanksRequest;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.Bank;
import com.beltetro.android.api.pojo.response.MineRelAccountAndBanksResponse;
import com.beltetro.android.api.pojo.response.VelriZaResponse;
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity;

import app.binding.SendWithoutApproveBinding;

import app.accounts.ui.AccountsBottomSheet;

import app.event.SelectedAccount;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.minerel.MineRelPresenter;
import app.minerel.MineRelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util.AppUtils;

public final class MineRelSmsSendWithoutApproveActivity extends BaseActivity implements MineRelView {

    /**
     * Set in onCreate. Every method that touches views reads it through a null check that throws
     * when it is still unset, so none of them may run before onCreate.
     */
    private SendWithoutApproveBinding binding;
    /**
     * Created and attached in initPresenter and detached in onDestroy; onCreate uses it to start
     * both loads, and submitMineRelRequest uses it to start the transfer.
     */
    private MineRelPresenter<MineRelView> presenter;
    public Map<Integer, View> views = new LinkedHashMap<>();
    /**
     * Stays null until showAccounts runs. While it is null, showAccountsDialog ignores taps and
     * showAccountsAndBanks throws.
     */
    private ArrayList<Account> accounts;
    /**
     * Set only by showAccount. submitMineRelRequest throws if the user taps send before any
     * account has been shown.
     */
    private Account selectedAccount;
    /**
     * Replaced by a new sheet on each select-account tap. openFragmentEvent dismisses whichever
     * sheet was created last and throws if none was ever created.
     */
    private AccountsBottomSheet accountsDialog;
    /**
     * Null until an account is shown. While it is null, updateSendButtonState keeps the send
     * button disabled even with the checkbox ticked.
     */
    private String dossierNumber;
    /**
     * Stored by showAccountsAndBanks. submitMineRelRequest takes the bank member ID list from it
     * and throws if it is still unset.
     */
    private MineRelAccountAndBanksResponse mineRelAccountAndBanksResponse;
    /**
     * Copied from the "bankID" intent extra in onCreate. showBanks uses it to pick the bank to
     * show, and submitMineRelRequest appends it to the member IDs.
     */
    private String bankId;

    /**
     * Makes part of the consent text a link that opens the personal-data consent PDF in
     * PdfViewerActivity through the "url" extra. updateDrawState draws the link in color100
     * without an underline, so it differs from the plain text only by color.
     */
    private final void initPersonalDataLink() {
        SpannableString spannableString = new SpannableString(getString(R.string.personalDataLinkText));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intrinsics.checkNotNullParameter(textView, "textView");
                Intent intent = new Intent(MineRelSmsSendWithoutApproveActivity.this, PdfViewerActivity.class);
                intent.putExtra("url", "https://www.sample-lender.example/upload/iblock/ab7/soglasie-na-obrabotku-personalnykh-dannykh-v-SBP.pdf");
                MineRelSmsSendWithoutApproveActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                Intrinsics.checkNotNullParameter(textPaint, "textPaint");
                textPaint.setColor(ContextCompat.getColor(MineRelSmsSendWithoutApproveActivity.this, R.color.color100));
                textPaint.setUnderlineText(false);
            }
        };
        // Only the link part of the consent text (chars 4..45) opens the document
        spannableString.setSpan(clickableSpan, 4, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SendWithoutApproveBinding b = binding;
        // The helper throws, so the null assignment after it never runs. Reaching it means the
        // method ran before onCreate set the binding.
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.personalTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        // Without LinkMovementMethod the span would still be colored, but taps on it would never
        // reach the ClickableSpan.
        b.personalTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private final void applyStatusBarColor() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color714));
    }

    /**
     * Both conditions must hold to enable sending. For example, a ticked checkbox with no account
     * chosen yet leaves dossierNumber null, so the button stays disabled.
     */
    private final void updateSendButtonState() {
        SendWithoutApproveBinding b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        if (!b.personalCheckBox.isChecked()) {
            disableSendButton();
        } else {
            if (dossierNumber == null) {
                disableSendButton();
            } else {
                enableSendButton();
            }
        }
    }

    /**
     * Changes the background and the enabled flag together, so the disabled look always matches a
     * button that ignores taps.
     */
    private final void disableSendButton() {
        SendWithoutApproveBinding b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.sendWithoutApproveRelativeLayout.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.sendWithoutApproveRelativeLayout.setEnabled(false);
    }

    /**
     * Counterpart of disableSendButton: it restores the active background and accepts taps again.
     */
    private final void enableSendButton() {
        SendWithoutApproveBinding b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.sendWithoutApproveRelativeLayout.setBackgroundResource(R.drawable.button_bg_reg_round);
        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.sendWithoutApproveRelativeLayout.setEnabled(true);
    }

    /**
     * onCreate calls this before loadAccounts and loadBanks, so the presenter has a view to report
     * to when those loads answer.
     */
    private final void initPresenter() {
        MineRelPresenter<MineRelView> mineRelPresenter = new MineRelPresenter<>();
        this.presenter = mineRelPresenter;
        mineRelPresenter.attachView(this);
    }

    /**
     * Sets the status bar color and wires every click and checkbox listener. It then builds the
     * consent link and sets the initial button state from the current checkbox and dossier number.
     */
    private final void setupListeners() {
        SendWithoutApproveBinding b;

        applyStatusBarColor();

        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        View.OnClickListener selectAccountClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineRelSmsSendWithoutApproveActivity.showAccountsDialog(MineRelSmsSendWithoutApproveActivity.this, view);
            }
        };
        b.selectAccountView.setOnClickListener(selectAccountClickListener);

        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        View.OnClickListener sendClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineRelSmsSendWithoutApproveActivity.submitMineRelRequest(MineRelSmsSendWithoutApproveActivity.this, view);
            }
        };
        b.sendWithoutApproveRelativeLayout.setOnClickListener(sendClickListener);

        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        View.OnClickListener tariffsClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineRelSmsSendWithoutApproveActivity.openTariffsPdf(MineRelSmsSendWithoutApproveActivity.this, view);
            }
        };
        b.tariffsTextView.setOnClickListener(tariffsClickListener);

        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        View.OnClickListener notYetClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineRelSmsSendWithoutApproveActivity.onCloseClick(MineRelSmsSendWithoutApproveActivity.this, view);
            }
        };
        b.notYetRelativeLayout.setOnClickListener(notYetClickListener);

        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        CompoundButton.OnCheckedChangeListener listener =
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        MineRelSmsSendWithoutApproveActivity.onSendCheckedChanged(MineRelSmsSendWithoutApproveActivity.this,
                                buttonView, isChecked);
                    }
                };
        b.personalCheckBox.setOnCheckedChangeListener(listener);

        initPersonalDataLink();
        updateSendButtonState();
    }

    /**
     * Listener helpers are static and take the activity as their first argument. This one opens
     * the accounts sheet only after showAccounts has stored the list; a tap before that is
     * ignored.
     */
    private final static void showAccountsDialog(MineRelSmsSendWithoutApproveActivity mineRelSmsSendWithoutApproveActivity,
                                                 View view) {
        Intrinsics.checkNotNullParameter(mineRelSmsSendWithoutApproveActivity, "this$0");

        if (mineRelSmsSendWithoutApproveActivity.accounts != null) {
            AccountsBottomSheet.Factory factory = AccountsBottomSheet.FACTORY;
            ArrayList<Account> accounts = mineRelSmsSendWithoutApproveActivity.accounts;
            if (accounts == null) {
                Intrinsics.throwUninitializedPropertyAccessException("accounts");
                accounts = null;
            }
            // The sheet is built without an account type and with both flags false, from the
            // stored accounts.
            mineRelSmsSendWithoutApproveActivity.accountsDialog =
                    factory.newInstanceWithoutType(accounts, false, false);

            AccountsBottomSheet accountsBottomSheet = mineRelSmsSendWithoutApproveActivity.accountsDialog;
            if (accountsBottomSheet == null) {
                Intrinsics.throwUninitializedPropertyAccessException("accountsDialog");
                accountsBottomSheet = null;
            }
            accountsBottomSheet.show(mineRelSmsSendWithoutApproveActivity.getSupportFragmentManager(), "TAG");
        }
    }

    /**
     * Builds the transfer request from the stored response's member IDs plus bankId, and from the
     * selected account's dossier number. It then shows the loader and hands the request to the
     * presenter. It throws if the response or the selected account is still unset.
     */
    private final static void submitMineRelRequest(MineRelSmsSendWithoutApproveActivity mineRelSmsSendWithoutApproveActivity,
                                                 View view) {
        Intrinsics.checkNotNullParameter(mineRelSmsSendWithoutApproveActivity, "this$0");

        MineRelAccountAndBanksRequest request = new MineRelAccountAndBanksRequest();

        MineRelAccountAndBanksResponse response = mineRelSmsSendWithoutApproveActivity.mineRelAccountAndBanksResponse;
        if (response == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mineRelAccountAndBanksResponse");
            response = null;
        }
        ArrayList<String> memberIds = response.getBankMemberIds();
        String str = mineRelSmsSendWithoutApproveActivity.bankId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bankID");
            str = null;
        }
        // Appends bankId to the list returned by the stored response. The next step reads the
        // member ID list from that same response for the request.
        memberIds.add(str);

        MineRelAccountAndBanksResponse response2 = mineRelSmsSendWithoutApproveActivity.mineRelAccountAndBanksResponse;
        if (response2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mineRelAccountAndBanksResponse");
            response2 = null;
        }
        request.setBankMemberIds(response2.getBankMemberIds());

        Account account = mineRelSmsSendWithoutApproveActivity.selectedAccount;
        if (account == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedAccount");
            account = null;
        }
        request.setDossierNumberForCredit(account.getDossierNumber());

        // The loader goes up before the request starts; on success, showTransferSuccess closes the
        // screen.
        mineRelSmsSendWithoutApproveActivity.showProgress();

        MineRelPresenter<MineRelView> mineRelPresenter = mineRelSmsSendWithoutApproveActivity.presenter;
        if (mineRelPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            mineRelPresenter = null;
        }
        mineRelPresenter.transferFunds(mineRelSmsSendWithoutApproveActivity, request);
    }

    /**
     * Opens the current-account tariffs PDF in the same way the consent link opens its document:
     * PdfViewerActivity with a "url" extra.
     */
    private final static void openTariffsPdf(MineRelSmsSendWithoutApproveActivity mineRelSmsSendWithoutApproveActivity,
                                             View view) {
        Intrinsics.checkNotNullParameter(mineRelSmsSendWithoutApproveActivity, "this$0");

        Intent intent = new Intent(mineRelSmsSendWithoutApproveActivity, PdfViewerActivity.class);
        intent.putExtra("url",
                "https://www.sample-lender.example/upload/iblock/898/Tarify-po-tekushchemu-schetu_s-24.12.2020.pdf");
        mineRelSmsSendWithoutApproveActivity.startActivity(intent);
    }

    /**
     * The "not yet" button closes the screen without sending anything.
     */
    private final static void onCloseClick(MineRelSmsSendWithoutApproveActivity mineRelSmsSendWithoutApproveActivity,
                                           View view) {
        Intrinsics.checkNotNullParameter(mineRelSmsSendWithoutApproveActivity, "this$0");
        mineRelSmsSendWithoutApproveActivity.finish();
    }

    /**
     * Runs on every checkbox toggle. isChecked is not used, because updateSendButtonState reads
     * the checkbox state directly.
     */
    private final static void onSendCheckedChanged(MineRelSmsSendWithoutApproveActivity mineRelSendWithoutApproveActivity,
                                                   CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(mineRelSendWithoutApproveActivity, "this$0");
        mineRelSendWithoutApproveActivity.updateSendButtonState();
    }

    /**
     * Sets both dossierNumber and selectedAccount, which the send button and submitMineRelRequest
     * rely on. It does not refresh the button itself. Callers that need that call
     * updateSendButtonState afterwards, as openFragmentEvent does.
     */
    private final void showAccount(Account account) {
        dossierNumber = account.getDossierNumber();
        selectedAccount = account;

        SendWithoutApproveBinding b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.selectAccountView.setAccountNameText(account.getContractName());
        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        // The account number is masked before display, and the amount is shown in rubles through
        // AppUtils.
        b.selectAccountView.setAccountNumberText(AppUtils.maskCard(account.getAccountNumber()));
        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.selectAccountView.setAccountAmountText(AppUtils.formatRubles(account.getAmount()));
    }

    /**
     * Puts the bank name into both the title description and the account-view title through format
     * strings.
     */
    private final void showBank(Bank bank) {
        SendWithoutApproveBinding b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.titleDescriptionTextView.setText(
                getString(R.string.me_to_me_sms_title_without_approve_description, bank.getName()));
        b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.selectAccountView.setAccountTitleText(
                getString(R.string.me_to_me_without_approve_bank_title, bank.getName()));
    }

    @Override
    public void showAccounts(ArrayList<Account> accounts) {
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        this.accounts = accounts;
    }

    @Override
    public void hideProgress() {
        SendWithoutApproveBinding b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.loader.content.setVisibility(View.GONE);
    }

    /**
     * Shows the loader overlay. submitMineRelRequest calls it before asking the presenter to
     * transfer.
     */
    public void showProgress() {
        SendWithoutApproveBinding b = binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            b = null;
        }
        b.loader.content.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBanks(VelriZaResponse velriZaResponse) {
        Intrinsics.checkNotNullParameter(velriZaResponse, "velriZaResponse");

        for (Bank bank : velriZaResponse.getBanks()) {
            String memberId = bank.getMemberId();
            String str = bankId;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bankID");
                str = null;
            }
            if (Intrinsics.areEqual(memberId, str)) {
                Intrinsics.checkNotNullExpressionValue(bank, "bank");
                showBank(bank);
            }
        }
    }

    @Override
    public void showTransferSuccess() {
        finish();
    }

    @Override
    public void showAccountsAndBanks(MineRelAccountAndBanksResponse mineRelAccountAndBanksResponse) {
        Intrinsics.checkNotNullParameter(mineRelAccountAndBanksResponse, "mineRelAccountAndBanksResponse");
        this.mineRelAccountAndBanksResponse = mineRelAccountAndBanksResponse;
        ArrayList<Account> accounts = this.accounts;
        if (accounts == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accounts");
            accounts = null;
        }
        for (Account account : accounts) {
            if (Intrinsics.areEqual(account.getDossierNumber(), mineRelAccountAndBanksResponse.getDossierNumberForCredit())) {
                Intrinsics.checkNotNullExpressionValue(account, "account");
                showAccount(account);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SendWithoutApproveBinding binding = SendWithoutApproveBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        setContentView(binding.getRoot());
        this.binding = binding;

        initPresenter();

        String bankIdExtra = getIntent().getStringExtra("bankID");
        // Throws if the screen was started without a "bankID" extra.
        Intrinsics.checkNotNull(bankIdExtra);
        bankId = bankIdExtra;

        MineRelPresenter<MineRelView> mineRelPresenter = presenter;
        if (mineRelPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            mineRelPresenter = null;
        }
        mineRelPresenter.loadAccounts(this);

        mineRelPresenter = presenter;
        if (mineRelPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            mineRelPresenter = null;
        }
        mineRelPresenter.loadBanks(this);

        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, but the registration lasts
        // until onDestroy. EventBus throws on a second register call for the same subscriber,
        // hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Handles a SelectedAccount event. It closes the accounts sheet, shows the chosen account and
     * re-checks the send button. It throws if no sheet was created or the event carries no
     * account.
     */
    @Subscribe
    public final void openFragmentEvent(SelectedAccount selectedAccount) {
        Intrinsics.checkNotNullParameter(selectedAccount, "event");

        AccountsBottomSheet accountsBottomSheet = accountsDialog;
        if (accountsBottomSheet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountsDialog");
            accountsBottomSheet = null;
        }
        accountsBottomSheet.dismiss();

        Account account = selectedAccount.getAccount();
        Intrinsics.checkNotNull(account);
        // showAccount sets dossierNumber again from the same account, so the value is the same
        // either way.
        this.dossierNumber = account.getDossierNumber();

        Account account2 = selectedAccount.getAccount();
        Intrinsics.checkNotNull(account2);
        showAccount(account2);

        // Needed because showAccount does not refresh the button. Choosing an account while the
        // checkbox is ticked enables sending here.
        updateSendButtonState();
    }

}
