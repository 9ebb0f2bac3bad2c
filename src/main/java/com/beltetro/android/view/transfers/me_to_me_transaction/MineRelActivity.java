/*
 * Runs the own-account transfer form. onCreate inflates the binding, reads the required
 * dossierNumber extra, wires the listeners and asks the presenter for accounts and banks, which
 * come back through showAccounts and showBanks. Account and bank choices arrive as EventBus events
 * that set dossierNumber and senderBankMemberId. An amount TextWatcher reformats input, validates
 * it at once and schedules AmountCheckTask 500 ms after the last edit. Each of these paths ends in
 * updateSubmitButton, and a tap on the enabled button sends a MineRelTransactionRequest whose
 * success opens MineRelSuccessActivity and finishes this screen.
 */
package com.beltetro.android.view.transfers.me_to_me_transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.MineRelTransactionRequest;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.Bank;
import com.beltetro.android.api.pojo.response.MineRelTransactionResponse;
import com.beltetro.android.api.pojo.response.VelriZaResponse;
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity;
import com.beltetro.android.view.transfers.me_to_me_success.MineRelSuccessActivity;
import com.beltetro.android.view.transfers.sbp_banks.VelriZaActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import app.accounts.ui.AccountsBottomSheet;
import app.binding.MineRelBinding;
import app.dialog.MessageDialogFragment;
import app.dialog.MessageDialogFragment2;
import app.event.CloseEvent;
import app.event.SelectedAccount;
import app.event.SelectedBank;
import app.transfer2.MineRelPresenter;
import app.transfer2.MineRelView;
import app.util.AmountFormatter;
import app.util.AppUtils;
import app.util.DecimalInputFilter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for a transfer between the user's own accounts. The presenter fills it through the
 * MineRelView callbacks. The chosen account and sender bank arrive as EventBus events. Submit is
 * enabled only when the amount is at least 0.01, the consent box is checked, and both
 * dossierNumber and senderBankMemberId are set.
 */
public final class MineRelActivity extends BaseActivity implements MineRelView {
    /**
     * Holds the most recently opened account sheet, which the SelectedAccount handler dismisses.
     * An account event that arrives before any sheet was opened throws
     * UninitializedPropertyAccessException there.
     */
    private AccountsBottomSheet accountsDialog;
    private MineRelBinding binding;
    /**
     * Starts as the intent extra. showAccounts replaces it with the matched or first account, and
     * each SelectedAccount event replaces it again. It is sent both in the request and to the
     * success screen.
     */
    private String dossierNumber;
    /**
     * Only showBanks fills it, by appending. It is serialized for the bank picker when the bank
     * row is tapped and searched by member id in the SelectedBank handler.
     */
    private List<Bank> banks = new ArrayList();
    private List<Bank> allBanks = new ArrayList();
    private String defaultBankIconUrl = "";
    private MineRelPresenter presenter;
    /**
     * Holds the whole field text, spaces included, just before the latest edit, as written by
     * beforeTextChanged. formatAmount and removeSeparators compare against it to tell what the
     * edit removed.
     */
    private String previousAmount;
    /**
     * Stays null until a SelectedBank event. While it is null, updateSubmitButton keeps the button
     * disabled, which is why submitTransaction can assert it is set.
     */
    private String senderBankMemberId;
    private ArrayList<Account> accounts;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    private static final void goBackDelayed(MineRelActivity mineRelActivity) {
        Intrinsics.checkNotNullParameter(mineRelActivity, "this$0");
        mineRelActivity.onBackPressed();
    }

    /**
     * Any toggle of the consent box re-runs the full button check, including the amount and both
     * ids, not just the checkbox test.
     */
    private static final void onAgreementCheckedChanged(MineRelActivity mineRelActivity, CompoundButton compoundButton, boolean z) {
        Intrinsics.checkNotNullParameter(mineRelActivity, "this$0");
        mineRelActivity.updateSubmitButton();
    }

    private static final void doNothing() {
    }

    /**
     * The back press runs 300 ms after the tap, posted on the main looper, not at once. Two taps
     * inside that window post two back presses.
     */
    private static final void onNavigationClick(MineRelActivity mineRelActivity, View view) {
        Intrinsics.checkNotNullParameter(mineRelActivity, "this$0");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                MineRelActivity.goBackDelayed(mineRelActivity);
            }
        }, 300L);
    }

    /**
     * The bank list goes to VelriZaActivity as a JSON string extra. The choice comes back as a
     * SelectedBank event, not as an activity result. banks is filled only by showBanks, so a tap
     * before that sends an empty list.
     */
    private static final void openVelriZa(MineRelActivity mineRelActivity, View view) {
        Intrinsics.checkNotNullParameter(mineRelActivity, "this$0");
        // The list is serialized at tap time, so banks appended by a later showBanks call reach
        // only later taps.
        String json = new Gson().toJson(mineRelActivity.banks);
        Intent intent = new Intent(mineRelActivity, VelriZaActivity.class);
        intent.putExtra("banks", json);
        intent.putExtra("me_to_me_sender_bank_title", mineRelActivity.getString(R.string.operation_bank_in));
        intent.putExtra("defaultImageUrl", mineRelActivity.defaultBankIconUrl);
        mineRelActivity.startActivity(intent);
    }

    /**
     * Does nothing until showAccounts has stored the list. The sheet is kept in accountsDialog so
     * the SelectedAccount handler can dismiss it.
     */
    private static final void showAccountsDialog(MineRelActivity mineRelActivity, View view) {
        Intrinsics.checkNotNullParameter(mineRelActivity, "this$0");
        AccountsBottomSheet.Factory companion = AccountsBottomSheet.FACTORY;
        ArrayList<Account> arrayList = mineRelActivity.accounts;
        AccountsBottomSheet accountsBottomSheet = null;
        if (arrayList == null) {
            return;
        }
        // A fresh sheet is built on every tap and replaces the stored one, so the SelectedAccount
        // handler dismisses only the latest. showNow adds it to the fragment manager
        // synchronously.
        AccountsBottomSheet newDialog = companion.newInstanceWithoutType(arrayList, false, false);
        mineRelActivity.accountsDialog = newDialog;
        if (newDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountsDialog");
        } else {
            accountsBottomSheet = newDialog;
        }
        accountsBottomSheet.showNow(mineRelActivity.getSupportFragmentManager(), "TAG");
    }

    /**
     * Builds the request in this order: dossier number, message text, bank member id, then amount.
     * showTransferResult and showTransferError are the MineRelView callbacks this class provides
     * for the outcome.
     */
    private static final void submitTransaction(MineRelActivity mineRelActivity, View view) {
        Intrinsics.checkNotNullParameter(mineRelActivity, "this$0");
        MineRelTransactionRequest mineRelTransactionRequest = new MineRelTransactionRequest();
        String str = mineRelActivity.dossierNumber;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
            str = null;
        }
        mineRelTransactionRequest.setDossierNumber(str);
        MineRelBinding mineRelBinding = mineRelActivity.binding;
        if (mineRelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding = null;
        }
        mineRelTransactionRequest.setMessage(String.valueOf(mineRelBinding.messageTextInputEditText.getText()));
        String str2 = mineRelActivity.senderBankMemberId;
        // Throws NullPointerException when no bank was chosen. The button that leads here is only
        // enabled once senderBankMemberId is set.
        Intrinsics.checkNotNull(str2);
        mineRelTransactionRequest.setSenderBankMemberId(str2);
        AmountFormatter amountFormatter = AmountFormatter.INSTANCE;
        MineRelBinding mineRelBinding2 = mineRelActivity.binding;
        if (mineRelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding2 = null;
        }
        // The field text goes to AmountFormatter.parseAmount as displayed, spaces included.
        // updateSubmitButton, by contrast, strips whitespace itself before parsing.
        mineRelTransactionRequest.setAmount(amountFormatter.parseAmount(String.valueOf(mineRelBinding2.amountTextInputEditText.getText())));
        // showProgress hides the next button, so it cannot be tapped again until hideProgress
        // makes it visible.
        mineRelActivity.showProgress();
        MineRelPresenter mineRelPresenter = mineRelActivity.presenter;
        if (mineRelPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            mineRelPresenter = null;
        }
        mineRelPresenter.submitTransfer(mineRelTransactionRequest);
    }

    /**
     * Public entry point through which AmountCheckTask re-evaluates the button from its UI-thread
     * runnable.
     */
    public static final void refreshSubmitButton(MineRelActivity mineRelActivity) {
        mineRelActivity.updateSubmitButton();
    }

    /**
     * Lets AmountCheckTask and the amount TextWatcher reach the private binding. The binding is
     * null before onCreate assigns it, and each caller checks for that.
     */
    public static final MineRelBinding access$getBinding(MineRelActivity mineRelActivity) {
        return mineRelActivity.binding;
    }

    /**
     * These previousAmount accessors serve the amount TextWatcher. The setter is called from
     * beforeTextChanged and the getter from formatAmount and removeSeparators.
     */
    public static final String access$getPreviousAmount(MineRelActivity mineRelActivity) {
        return mineRelActivity.previousAmount;
    }

    public static final void access$setPreviousAmount(MineRelActivity mineRelActivity, String str) {
        mineRelActivity.previousAmount = str;
    }

    /**
     * Makes characters 4 to 45 of the resource text clickable. The text must be at least 45
     * characters in every locale, or setSpan throws. The offsets must follow the wording.
     */
    private final void setupPersonalDataLink() {
        SpannableString spannableString = new SpannableString(getString(R.string.personalDataLinkText));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "textView");
                Intent intent = new Intent(MineRelActivity.this, PdfViewerActivity.class);
                // PdfViewerActivity receives the document address in the "url" extra.
                intent.putExtra("url", "https://www.lender.example/upload/iblock/ab7/soglasie-na-obrabotku-personalnykh-dannykh-v-SBP.pdf");
                MineRelActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                Intrinsics.checkNotNullParameter(textPaint, "textPaint");
                textPaint.setColor(ContextCompat.getColor(MineRelActivity.this, R.color.color100));
                textPaint.setUnderlineText(false);
            }
        }, 4, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        MineRelBinding mineRelBinding = this.binding;
        if (mineRelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding = null;
        }
        mineRelBinding.personalDataTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
        MineRelBinding mineRelBinding2 = this.binding;
        if (mineRelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding2 = null;
        }
        // Without LinkMovementMethod the span is drawn, but taps never reach its onClick.
        mineRelBinding2.personalDataTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Only updates the account widget: contract name, account number through AppUtils.maskCard,
     * and balance through AppUtils.formatRubles. Callers set dossierNumber themselves.
     */
    private final void showAccount(Account account) {
        MineRelBinding mineRelBinding = this.binding;
        MineRelBinding mineRelBinding2 = null;
        if (mineRelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding = null;
        }
        mineRelBinding.selectAccountView.setAccountNameText(account.getContractName());
        MineRelBinding mineRelBinding3 = this.binding;
        if (mineRelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding3 = null;
        }
        mineRelBinding3.selectAccountView.setAccountNumberText(AppUtils.maskCard(account.getAccountNumber()));
        MineRelBinding mineRelBinding4 = this.binding;
        if (mineRelBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mineRelBinding2 = mineRelBinding4;
        }
        mineRelBinding2.selectAccountView.setAccountAmountText(AppUtils.formatRubles(account.getAmount()));
    }

    /**
     * Checks run in this order, and the first failure disables the button: empty or "." amount,
     * amount below 0.01, unchecked consent box, then a missing dossierNumber or
     * senderBankMemberId. It is called from setupListeners, the consent checkbox, AmountCheckTask
     * and both selection events, so each of those reapplies every condition.
     */
    private final void updateSubmitButton() {
        MineRelBinding mineRelBinding = this.binding;
        MineRelBinding mineRelBinding2 = null;
        if (mineRelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding = null;
        }
        String amountText = String.valueOf(mineRelBinding.amountTextInputEditText.getText());
        // parseDouble rejects spaces, so they are removed first. For example, "1 500.5" becomes
        // "1500.5", which parses to 1500.5 and passes the 0.01 check.
        String amount = new Regex("\\s").replace(amountText, "");
        if (Intrinsics.areEqual(amount, "")) {
            disableSubmitButton();
            return;
        }
        if (!Intrinsics.areEqual(amount, "")) {
            if (Intrinsics.areEqual(amount, ".")) {
                disableSubmitButton();
                return;
            }
            // For example, "0.00" parses to 0.0 and is disabled here, while "0.01" is the smallest
            // value that gets past this step.
            if (Double.parseDouble(amount) < 0.01d) {
                disableSubmitButton();
                return;
            }
        }
        MineRelBinding mineRelBinding3 = this.binding;
        if (mineRelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mineRelBinding2 = mineRelBinding3;
        }
        if (!mineRelBinding2.personalDataCheckBox.isChecked()) {
            disableSubmitButton();
            return;
        }
        // dossierNumber is set from the intent in onCreate, so in the usual flow this step waits
        // on senderBankMemberId, which stays null until a bank is picked.
        if (this.dossierNumber != null && this.senderBankMemberId != null) {
            enableSubmitButton();
            return;
        }
        disableSubmitButton();
    }

    /**
     * The background drawable and the enabled state change together, so the button's look always
     * matches whether it accepts taps.
     */
    private final void disableSubmitButton() {
        MineRelBinding mineRelBinding = this.binding;
        MineRelBinding mineRelBinding2 = null;
        if (mineRelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding = null;
        }
        mineRelBinding.nextButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
        MineRelBinding mineRelBinding3 = this.binding;
        if (mineRelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mineRelBinding2 = mineRelBinding3;
        }
        mineRelBinding2.nextButton.setEnabled(false);
    }

    private final void enableSubmitButton() {
        MineRelBinding mineRelBinding = this.binding;
        MineRelBinding mineRelBinding2 = null;
        if (mineRelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding = null;
        }
        mineRelBinding.nextButton.setBackgroundResource(R.drawable.button_bg_reg_round);
        MineRelBinding mineRelBinding3 = this.binding;
        if (mineRelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mineRelBinding2 = mineRelBinding3;
        }
        mineRelBinding2.nextButton.setEnabled(true);
    }

    private final void initPresenter() {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        // The presenter gets this activity as its view, plus the application context. It must
        // exist before onCreate calls loadAccounts and before any submit tap reaches
        // submitTransaction.
        this.presenter = new MineRelPresenter(this, applicationContext);
    }

    private final void setupListeners() {
        setupToolbar();
        MineRelBinding mineRelBinding = null;
        DecimalInputFilter.Companion companion = DecimalInputFilter.Companion;
        MineRelBinding mineRelBinding2 = this.binding;
        if (mineRelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding2 = null;
        }
        // The decimal filter runs first, then the field is capped at 13 characters.
        mineRelBinding2.amountTextInputEditText.setFilters(new InputFilter[]{companion.getLongAmountFilter(), new InputFilter.LengthFilter(13)});
        MineRelBinding mineRelBinding3 = this.binding;
        if (mineRelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding3 = null;
        }
        mineRelBinding3.selectAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineRelActivity.showAccountsDialog(MineRelActivity.this, view);
            }
        });
        MineRelBinding mineRelBinding4 = this.binding;
        if (mineRelBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding4 = null;
        }
        mineRelBinding4.bankConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineRelActivity.openVelriZa(MineRelActivity.this, view);
            }
        });
        MineRelBinding mineRelBinding5 = this.binding;
        if (mineRelBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding5 = null;
        }
        mineRelBinding5.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineRelActivity.submitTransaction(MineRelActivity.this, view);
            }
        });
        MineRelBinding mineRelBinding6 = this.binding;
        if (mineRelBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mineRelBinding = mineRelBinding6;
        }
        mineRelBinding.personalDataCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                MineRelActivity.onAgreementCheckedChanged(MineRelActivity.this, compoundButton, z);
            }
        });
        // The watcher is added after the filters are set. The final updateSubmitButton call starts
        // the screen with the button disabled, because the field is still empty at this point.
        addAmountWatcher();
        setupPersonalDataLink();
        updateSubmitButton();
    }

    private final void setupToolbar() {
        setTitle("");
        MineRelBinding mineRelBinding = this.binding;
        if (mineRelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding = null;
        }
        setSupportActionBar(mineRelBinding.toolbar);
        MineRelBinding mineRelBinding2 = this.binding;
        if (mineRelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding2 = null;
        }
        mineRelBinding2.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MineRelActivity.onNavigationClick(MineRelActivity.this, view);
            }
        });
    }

    @Override
    public void showTransferResult(MineRelTransactionResponse result) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intent intent = new Intent(this, MineRelSuccessActivity.class);
        intent.putExtra("transactionId", result.getTransactionId());
        String str = this.dossierNumber;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
            str = null;
        }
        intent.putExtra("dossierNumber", str);
        intent.putExtra("status", result.getStatus());
        intent.putExtra("senderBankName", result.getSenderBankName());
        intent.putExtra("amount", result.getAmount());
        startActivity(intent);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                MineRelActivity.doNothing();
            }
        }, 1000L);
        // finish runs right after startActivity, so the success screen replaces this one and back
        // does not return to the filled form.
        finish();
    }

    @Override
    public void hideProgress() {
        MineRelBinding mineRelBinding = this.binding;
        if (mineRelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding = null;
        }
        mineRelBinding.loader.layout.setVisibility(View.GONE);
        MineRelBinding mineRelBinding2 = this.binding;
        if (mineRelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding2 = null;
        }
        mineRelBinding2.nextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        MineRelBinding mineRelBinding = this.binding;
        if (mineRelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding = null;
        }
        mineRelBinding.loader.layout.setVisibility(View.VISIBLE);
        MineRelBinding mineRelBinding2 = this.binding;
        MineRelBinding mineRelBinding3 = null;
        if (mineRelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mineRelBinding3 = mineRelBinding2;
        }
        mineRelBinding3.nextButton.setVisibility(View.GONE);
    }

    @Override
    public void showTransferError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // The transfer error uses information_dialog_title as its title, while showAccountError
        // below uses MessageDialogFragment2 titled with the error string. Neither one changes the
        // progress state.
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        String string = getString(R.string.information_dialog_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.information_dialog_title)");
        messageDialogFragment.newInstance(string, message).show(getSupportFragmentManager(), "emailChangeDialog");
    }

    @Override
    public void showAccountError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        MessageDialogFragment2 messageDialogFragment2 = new MessageDialogFragment2();
        String string = getString(R.string.error);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error)");
        messageDialogFragment2.newInstance(string, message).show(getSupportFragmentManager(), "passwordChangeDialog");
    }

    @Override
    public void showAccounts(ArrayList<Account> accounts) {
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        this.accounts = accounts;
        boolean z = false;
        Iterator<Account> it = accounts.iterator();
        while (it.hasNext()) {
            Account next = it.next();
            String dossierNumber = next.getDossierNumber();
            String str = this.dossierNumber;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
                str = null;
            }
            if (Intrinsics.areEqual(dossierNumber, str)) {
                Intrinsics.checkNotNullExpressionValue(next, "account");
                showAccount(next);
                this.dossierNumber = next.getDossierNumber();
                z = true;
            }
        }
        if (z) {
            return;
        }
        // Reached only when no account matched. An empty list throws IndexOutOfBoundsException
        // here.
        Account account = accounts.get(0);
        Intrinsics.checkNotNullExpressionValue(account, "accounts[0]");
        showAccount(account);
        this.dossierNumber = accounts.get(0).getDossierNumber();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MineRelBinding inflate = MineRelBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setContentView(inflate.getRoot());
        // The binding must be assigned before setupListeners, because every helper reads it and
        // throws UninitializedPropertyAccessException while it is null.
        this.binding = inflate;
        String stringExtra = getIntent().getStringExtra("dossierNumber");
        // The dossierNumber extra is required; launching without it throws NullPointerException
        // here.
        Intrinsics.checkNotNull(stringExtra);
        this.dossierNumber = stringExtra;
        initPresenter();
        setupListeners();
        // The loader replaces the next button before both requests start here. Their data returns
        // through showAccounts and showBanks.
        showProgress();
        MineRelPresenter mineRelPresenter = this.presenter;
        MineRelPresenter mineRelPresenter2 = null;
        if (mineRelPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            mineRelPresenter = null;
        }
        mineRelPresenter.loadAccounts();
        MineRelPresenter mineRelPresenter3 = this.presenter;
        if (mineRelPresenter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        } else {
            mineRelPresenter2 = mineRelPresenter3;
        }
        mineRelPresenter2.loadBanks();
    }

    @Override
    protected void onDestroy() {
        // This class unregisters from EventBus only here, not on stop. Events posted while another
        // screen, such as the bank picker, is on top therefore still reach this one. The presenter
        // is detached afterwards.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MineRelPresenter mineRelPresenter = this.presenter;
        if (mineRelPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            mineRelPresenter = null;
        }
        mineRelPresenter.detach();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, and EventBus throws if the same subscriber
        // registers twice; this check prevents that.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public final void openFragmentEvent(SelectedAccount event) {
        Intrinsics.checkNotNullParameter(event, "event");
        AccountsBottomSheet accountsBottomSheet = this.accountsDialog;
        if (accountsBottomSheet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountsDialog");
            accountsBottomSheet = null;
        }
        accountsBottomSheet.dismiss();
        Account account = event.getAccount();
        Intrinsics.checkNotNull(account);
        this.dossierNumber = account.getDossierNumber();
        Account account2 = event.getAccount();
        Intrinsics.checkNotNull(account2);
        showAccount(account2);
        updateSubmitButton();
    }

    @Subscribe
    public final void openFragmentEvent(SelectedBank event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Bank bank = event.getBank();
        Intrinsics.checkNotNull(bank);
        // The id is stored before the loop, which compares each bank against it.
        this.senderBankMemberId = bank.getMemberId();
        for (Bank bank2 : this.banks) {
            if (Intrinsics.areEqual(bank2.getMemberId(), this.senderBankMemberId)) {
                MineRelBinding mineRelBinding = this.binding;
                MineRelBinding mineRelBinding2 = null;
                if (mineRelBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    mineRelBinding = null;
                }
                mineRelBinding.bankNameTextView.setText(bank2.getName());
                MineRelBinding mineRelBinding3 = this.binding;
                if (mineRelBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    mineRelBinding3 = null;
                }
                mineRelBinding3.bankNameTextView.setVisibility(View.VISIBLE);
                MineRelBinding mineRelBinding4 = this.binding;
                if (mineRelBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    mineRelBinding4 = null;
                }
                mineRelBinding4.bankNameEnterTextView.setVisibility(View.GONE);
                MineRelBinding mineRelBinding5 = this.binding;
                if (mineRelBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    mineRelBinding2 = mineRelBinding5;
                }
                mineRelBinding2.bankTitleTextView.setVisibility(View.VISIBLE);
            }
        }
        updateSubmitButton();
    }

    @Subscribe
    public final void openFragmentEvent(CloseEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        finish();
    }

    @Override
    public void showBanks(VelriZaResponse banksResponse) {
        Intrinsics.checkNotNullParameter(banksResponse, "banksResponse");
        this.banks.addAll(banksResponse.getBanks());
        this.allBanks.addAll(banksResponse.getBanks());
        this.defaultBankIconUrl = banksResponse.getBankDefaultIconUrl();
    }

    /**
     * On each edit, beforeTextChanged saves the old text. onTextChanged cleans the new text and
     * passes it to AmountFormatter.formatInput. afterTextChanged validates at once and restarts
     * the 500 ms delay before AmountCheckTask runs.
     */
    private final void addAmountWatcher() {
        MineRelBinding mineRelBinding = this.binding;
        if (mineRelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding = null;
        }
        mineRelBinding.amountTextInputEditText.addTextChangedListener(new TextWatcher() {
            // A cancelled Timer cannot schedule again, so afterTextChanged replaces it instead of
            // reusing it. Each Timer runs its task on its own background thread.
            private Timer timer = new Timer();
            private final long delayMs = 500L;

            // Empty or "." shows the "enter amount" error. A value below 0.01 shows the "less
            // than" error, e.g. "0.00". From 0.01 up, e.g. "0.05", nothing is changed here; any shown
            // error stays until AmountCheckTask clears it for values above zero.
            private static final void validateAmount(String str, MineRelActivity mineRelActivity) {
                Intrinsics.checkNotNullParameter(str, "$amount");
                Intrinsics.checkNotNullParameter(mineRelActivity, "this$0");
                MineRelBinding errorBinding = null;
                TextInputLayout textInputLayout;
                int i;
                // The string checks keep parseDouble away from "" and ".".
                if (!Intrinsics.areEqual(str, "") && !Intrinsics.areEqual(str, ".")) {
                    if (!(Double.parseDouble(str) < 0.01d)) {
                        return;
                    }
                    MineRelBinding enableBinding = MineRelActivity.access$getBinding(mineRelActivity);
                    if (enableBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        enableBinding = null;
                    }
                    // Both branches turn the error area on and differ only in the message
                    // resource, which the shared setError call after them applies.
                    enableBinding.amountTextInputLayout.setErrorEnabled(true);
                    MineRelBinding layoutBinding = MineRelActivity.access$getBinding(mineRelActivity);
                    if (layoutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        errorBinding = layoutBinding;
                    }
                    textInputLayout = errorBinding.amountTextInputLayout;
                    i = R.string.sbp_amount_error_less_than_0;
                } else {
                    MineRelBinding enableBinding = MineRelActivity.access$getBinding(mineRelActivity);
                    if (enableBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        enableBinding = null;
                    }
                    enableBinding.amountTextInputLayout.setErrorEnabled(true);
                    MineRelBinding layoutBinding = MineRelActivity.access$getBinding(mineRelActivity);
                    if (layoutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        errorBinding = layoutBinding;
                    }
                    textInputLayout = errorBinding.amountTextInputLayout;
                    i = R.string.sbp_enter_amount;
                }
                textInputLayout.setError(mineRelActivity.getString(i));
            }

            // Once the decimal point has been deleted, drops everything from the edit position on.
            private final String formatAmount(String str, int i) {
                // For example, with "12.5" and the point deleted, str is "125" and i is 2, so
                // everything from index 2 to the end is cut, leaving "12".
                if (!StringsKt.contains(str, ".", false)) {
                    String previous = MineRelActivity.access$getPreviousAmount(MineRelActivity.this);
                    if (previous != null && StringsKt.contains(previous, ".", false)) {
                        str = StringsKt.replaceRange(str, i, str.length(), "").toString();
                    }
                }
                return str;
            }

            // If only whitespace was removed, removes the character before the edit position instead.
            private final String removeSeparators(String str, int i) {
                StringBuilder sb = new StringBuilder();
                for (int i2 = 0; i2 < str.length(); i2++) {
                    char charAt = str.charAt(i2);
                    if (!CharsKt.isWhitespace(charAt)) {
                        sb.append(charAt);
                    }
                }
                String sb2 = sb.toString();
                Intrinsics.checkNotNullExpressionValue(sb2, "filterNotTo(StringBuilder(), predicate).toString()");
                String previous = MineRelActivity.access$getPreviousAmount(MineRelActivity.this);
                String str2 = null;
                if (previous != null) {
                    StringBuilder sb3 = new StringBuilder();
                    for (int i3 = 0; i3 < previous.length(); i3++) {
                        char charAt2 = previous.charAt(i3);
                        if (!CharsKt.isWhitespace(charAt2)) {
                            sb3.append(charAt2);
                        }
                    }
                    str2 = sb3.toString();
                    Intrinsics.checkNotNullExpressionValue(str2, "filterNotTo(StringBuilder(), predicate).toString()");
                }
                // For example, with "1 500" and the space deleted, both stripped strings are
                // "1500" and i is 1. The character at index 0 is removed and "500" is returned.
                // Any other edit returns str unchanged.
                return Intrinsics.areEqual(sb2, str2) ? StringsKt.replaceRange(str, i - 1, i, "").toString() : str;
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "s");
                // Whitespace is stripped so validation and AmountCheckTask see plain digits.
                // runOnUiThread runs the validation immediately, because watcher callbacks already
                // run on the UI thread.
                String replace = new Regex("\\s").replace(String.valueOf(editable), "");
                final MineRelActivity mineRelActivity = MineRelActivity.this;
                mineRelActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        validateAmount(replace, mineRelActivity);
                    }
                });
                // Cancelling drops the pending check. For example, typing "1", "2", "3" within 500
                // ms runs AmountCheckTask once, with "123", 500 ms after the last key.
                this.timer.cancel();
                Timer timer = new Timer();
                this.timer = timer;
                timer.schedule(new AmountCheckTask(replace, MineRelActivity.this), this.delayMs);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "s");
                // Saves the text before the change, spaces included, for formatAmount and
                // removeSeparators in the onTextChanged call that follows.
                MineRelActivity.access$setPreviousAmount(MineRelActivity.this, String.valueOf(charSequence));
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                // i is the start of the change. formatAmount runs first, and removeSeparators
                // checks its output. The result, the field and this watcher then go to
                // AmountFormatter.formatInput; this method never writes to the field directly.
                String formatAmount = formatAmount(String.valueOf(charSequence), i);
                String removeSeparators = removeSeparators(formatAmount, i);
                AmountFormatter amountFormatter = AmountFormatter.INSTANCE;
                MineRelBinding amountBinding = MineRelActivity.access$getBinding(MineRelActivity.this);
                if (amountBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    amountBinding = null;
                }
                TextInputEditText textInputEditText = amountBinding.amountTextInputEditText;
                Intrinsics.checkNotNullExpressionValue(textInputEditText, "binding.amountTextInputEditText");
                amountFormatter.formatInput(removeSeparators, textInputEditText, this);
            }
        });
    }
}
