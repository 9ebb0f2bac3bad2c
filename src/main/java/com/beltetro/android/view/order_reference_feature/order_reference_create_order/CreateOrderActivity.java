/*
 * Lets the user place an order for one reference, passed in as JSON, against a chosen account.
 * onCreate attaches a presenter, parses the reference, fills the labels, shows the loader and asks
 * the presenter for the accounts that fit the reference type. The presenter answers through the
 * TelneViaView callbacks. With exactly one account, showAccounts selects it and enables the
 * button; otherwise the button stays disabled until a pick in the bottom sheet arrives as a
 * SelectedAccount event. The submit button sends the reference type with the stored dossierNumber.
 * EventBus close events finish the screen.
 */
package com.beltetro.android.view.order_reference_feature.order_reference_create_order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.accounts.ui.AccountsBottomSheet;
import app.binding.ActivityCreateOrderBinding;
import app.dialog.OpenOrderReferenceDialog;
import app.dialog.OrderReferenceDialogFragment;
import event.CloseCreateOrderEvent;
import event.CloseOrderReferenceEvent;
import app.event.SelectedAccount;
import app.util.AppUtils;
import app.util.ErrorHandler;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.Reference;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import telnevia.TelneViaPresenter;
import telnevia.TelneViaView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class CreateOrderActivity extends BaseActivity implements TelneViaView {
    private ActivityCreateOrderBinding binding;
    /**
     * Null until the presenter delivers accounts; until then the account selector does nothing.
     */
    private ArrayList<Account> accounts;
    /**
     * Holds only the most recently opened sheet; SelectedAccount dismisses that one.
     */
    private AccountsBottomSheet accountsDialog;
    private TelneViaPresenter<TelneViaView> createOrderPresenter;
    /**
     * Set either when showAccounts finds a single account or when a SelectedAccount event arrives.
     * It must be set before a submit, because onOrderReferenceClicked throws while it is unset.
     */
    private String dossierNumber;
    /**
     * Parsed from the "reference" intent extra in onCreate. initViews, the account request and
     * submit all read it.
     */
    private Reference reference;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Changes the background and the enabled flag together, so the button's look always matches
     * whether it accepts taps.
     */
    private final void disableSubmitButton() {
        ActivityCreateOrderBinding activityCreateOrderBinding = this.binding;
        ActivityCreateOrderBinding activityCreateOrderBinding2 = null;
        if (activityCreateOrderBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding = null;
        }
        activityCreateOrderBinding.orderReferenceButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
        ActivityCreateOrderBinding activityCreateOrderBinding3 = this.binding;
        if (activityCreateOrderBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityCreateOrderBinding2 = activityCreateOrderBinding3;
        }
        activityCreateOrderBinding2.orderReferenceButton.setEnabled(false);
    }

    private final void enableSubmitButton() {
        ActivityCreateOrderBinding activityCreateOrderBinding = this.binding;
        ActivityCreateOrderBinding activityCreateOrderBinding2 = null;
        if (activityCreateOrderBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding = null;
        }
        activityCreateOrderBinding.orderReferenceButton.setBackgroundResource(R.drawable.button_bg_reg_round);
        ActivityCreateOrderBinding activityCreateOrderBinding3 = this.binding;
        if (activityCreateOrderBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityCreateOrderBinding2 = activityCreateOrderBinding3;
        }
        activityCreateOrderBinding2.orderReferenceButton.setEnabled(true);
    }

    /**
     * Runs first in onCreate. attachView(this) lets the presenter call back into this activity,
     * and onDestroy detaches it.
     */
    private final void initPresenter() {
        TelneViaPresenter<TelneViaView> telneViaPresenter = new TelneViaPresenter<>();
        this.createOrderPresenter = telneViaPresenter;
        telneViaPresenter.attachView(this);
    }

    /**
     * Needs both binding and reference stored. onCreate sets them in that order before calling
     * this, and otherwise the accessors throw. The reference supplies the name and description
     * labels, and the three click listeners are wired here.
     */
    private final void initViews() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
        ActivityCreateOrderBinding activityCreateOrderBinding = this.binding;
        Reference reference = null;
        if (activityCreateOrderBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding = null;
        }
        TextView textView = activityCreateOrderBinding.referenceNameTextView;
        Reference reference2 = this.reference;
        if (reference2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reference");
            reference2 = null;
        }
        textView.setText(reference2.getExportName());
        ActivityCreateOrderBinding activityCreateOrderBinding2 = this.binding;
        if (activityCreateOrderBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding2 = null;
        }
        activityCreateOrderBinding2.back.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                CreateOrderActivity.onBackClicked(CreateOrderActivity.this, view);
            }
        });
        ActivityCreateOrderBinding activityCreateOrderBinding3 = this.binding;
        if (activityCreateOrderBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding3 = null;
        }
        activityCreateOrderBinding3.selectAccountView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                CreateOrderActivity.onSelectAccountClicked(CreateOrderActivity.this, view);
            }
        });
        ActivityCreateOrderBinding activityCreateOrderBinding4 = this.binding;
        if (activityCreateOrderBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding4 = null;
        }
        activityCreateOrderBinding4.orderReferenceButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                CreateOrderActivity.onOrderReferenceClicked(CreateOrderActivity.this, view);
            }
        });
        ActivityCreateOrderBinding activityCreateOrderBinding5 = this.binding;
        if (activityCreateOrderBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding5 = null;
        }
        TextView textView2 = activityCreateOrderBinding5.descriptionTextView;
        Reference reference3 = this.reference;
        if (reference3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reference");
        } else {
            reference = reference3;
        }
        textView2.setText(reference.getDescription());
    }

    private static final void onBackClicked(CreateOrderActivity createOrderActivity, View view) {
        Intrinsics.checkNotNullParameter(createOrderActivity, "this$0");
        createOrderActivity.finish();
    }

    /**
     * Does nothing until showAccounts has stored the list. Each tap builds a new sheet and replaces
     * accountsDialog, so only the latest sheet is dismissed when an account is picked.
     */
    private static final void onSelectAccountClicked(CreateOrderActivity createOrderActivity, View view) {
        Intrinsics.checkNotNullParameter(createOrderActivity, "this$0");
        AccountsBottomSheet.Factory companion = AccountsBottomSheet.FACTORY;
        ArrayList<Account> arrayList = createOrderActivity.accounts;
        if (arrayList == null) {
            return;
        }
        AccountsBottomSheet accountsBottomSheetNewInstanceWithoutType = companion.newInstanceWithoutType(arrayList, true, false);
        createOrderActivity.accountsDialog = accountsBottomSheetNewInstanceWithoutType;
        if (accountsBottomSheetNewInstanceWithoutType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accountsDialog");
            accountsBottomSheetNewInstanceWithoutType = null;
        }
        accountsBottomSheetNewInstanceWithoutType.show(createOrderActivity.getSupportFragmentManager(), "TAG");
    }

    /**
     * Sends the reference type with the dossier number of the chosen account. If no account has
     * supplied a dossier number yet, the dossierNumber check throws instead of sending.
     */
    private static final void onOrderReferenceClicked(CreateOrderActivity createOrderActivity, View view) {
        Intrinsics.checkNotNullParameter(createOrderActivity, "this$0");
        TelneViaPresenter<TelneViaView> telneViaPresenter = createOrderActivity.createOrderPresenter;
        String str = null;
        if (telneViaPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("createOrderPresenter");
            telneViaPresenter = null;
        }
        Reference reference2 = createOrderActivity.reference;
        if (reference2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reference");
            reference2 = null;
        }
        String type = reference2.getType();
        String str2 = createOrderActivity.dossierNumber;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
        } else {
            str = str2;
        }
        telneViaPresenter.sendOrderReference(createOrderActivity, type, str);
    }

    /**
     * Fills the selector with the contract name, the formatted contract number, the amount
     * formatted by formatRubles and a fixed contract title, then enables submit. It does not store
     * dossierNumber; both callers do that themselves.
     */
    private final void showAccount(Account account) {
        ActivityCreateOrderBinding activityCreateOrderBinding = this.binding;
        ActivityCreateOrderBinding activityCreateOrderBinding2 = null;
        if (activityCreateOrderBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding = null;
        }
        activityCreateOrderBinding.selectAccountView.setAccountNameText(account.getContractName());
        ActivityCreateOrderBinding activityCreateOrderBinding3 = this.binding;
        if (activityCreateOrderBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding3 = null;
        }
        activityCreateOrderBinding3.selectAccountView.setAccountNumberText(AppUtils.formatAccountNumber(account.getLegalContractNumber()));
        ActivityCreateOrderBinding activityCreateOrderBinding4 = this.binding;
        if (activityCreateOrderBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding4 = null;
        }
        activityCreateOrderBinding4.selectAccountView.setAccountAmountText(AppUtils.formatRubles(account.getAmount()));
        ActivityCreateOrderBinding activityCreateOrderBinding5 = this.binding;
        if (activityCreateOrderBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityCreateOrderBinding2 = activityCreateOrderBinding5;
        }
        activityCreateOrderBinding2.selectAccountView.setAccountTitleText(getString(R.string.contract));
        // On the SelectedAccount path, dossierNumber is already stored when the button becomes
        // tappable.
        enableSubmitButton();
    }

    @Override // telnevia.TelneViaView
    public void hideLoading() {
        ActivityCreateOrderBinding activityCreateOrderBinding = this.binding;
        if (activityCreateOrderBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding = null;
        }
        activityCreateOrderBinding.loader.loaderLayout.setVisibility(View.GONE);
    }

    @Override // telnevia.TelneViaView
    public void showLoading() {
        ActivityCreateOrderBinding activityCreateOrderBinding = this.binding;
        if (activityCreateOrderBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityCreateOrderBinding = null;
        }
        // Called from onCreate just before the account request, so the loader covers the screen
        // while the presenter works.
        activityCreateOrderBinding.loader.loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override // telnevia.TelneViaView
    public void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Shows the presenter's message in a dialog over this activity.
        ErrorHandler.showMessageDialog$default(ErrorHandler.INSTANCE, message, this, null, 4, null);
    }

    @Override // telnevia.TelneViaView
    public void showOrderSuccess() {
        // Shares the "emailChangeDialog" fragment tag with the bad-request dialog, so a lookup by
        // that tag cannot tell the two apart.
        new OrderReferenceDialogFragment().show(getSupportFragmentManager(), "emailChangeDialog");
    }

    @Override // telnevia.TelneViaView
    public void showAccounts(ArrayList<Account> accounts) {
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        this.accounts = accounts;
        if (accounts.size() == 1) {
            Account account = accounts.get(0);
            Intrinsics.checkNotNullExpressionValue(account, "accounts[0]");
            showAccount(account);
            this.dossierNumber = accounts.get(0).getDossierNumber();
            return;
        }
        disableSubmitButton();
    }

    @Override // telnevia.TelneViaView
    public void showBadRequest() {
        new OpenOrderReferenceDialog().show(getSupportFragmentManager(), "emailChangeDialog");
    }

    /**
     * The order is required: presenter first, binding next, then reference, then initViews, which
     * reads both.
     */
    @Override // com.beltetro.android.activity.BaseActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        ActivityCreateOrderBinding inflatedBinding = ActivityCreateOrderBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(layoutInflater)");
        setContentView(inflatedBinding.getRoot());
        this.binding = inflatedBinding;
        // If the "reference" extra is missing, Gson returns null for the null string and the
        // following check throws, so this screen needs the extra that OrderReferenceActivity puts
        // in.
        Object parsed = new Gson().fromJson(getIntent().getStringExtra("reference"), Reference.class);
        Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(intent.get…), Reference::class.java)");
        this.reference = (Reference) parsed;
        initViews();
        // The loader is made visible before the request starts.
        showLoading();
        TelneViaPresenter<TelneViaView> telneViaPresenter = this.createOrderPresenter;
        Reference reference = null;
        if (telneViaPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("createOrderPresenter");
            telneViaPresenter = null;
        }
        Reference reference2 = this.reference;
        if (reference2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reference");
        } else {
            reference = reference2;
        }
        telneViaPresenter.loadExportAccounts(this, reference.getType());
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Guards the detach in case onCreate never got as far as creating the presenter.
        if (this.createOrderPresenter != null) {
            this.createOrderPresenter.detachView();
        }
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        // Same guard as in OrderReferenceActivity: onStart repeats while registration persists
        // until onDestroy, and registering twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Finishes on any CloseOrderReferenceEvent or CloseCreateOrderEvent, whatever its content.
     */
    @Subscribe
    public final void openFragmentEvent(CloseOrderReferenceEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        finish();
    }

    /**
     * Dismisses the latest sheet, if one was ever opened, then stores the picked account's dossier
     * number before showAccount enables submit. The event must carry an account, or the null check
     * throws.
     */
    @Subscribe
    public final void openFragmentEvent(SelectedAccount event) {
        Intrinsics.checkNotNullParameter(event, "event");
        BottomSheetDialogFragment dialog = this.accountsDialog;
        if (dialog != null) {
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("accountsDialog");
                dialog = null;
            }
            dialog.dismiss();
        }
        Account account = event.getAccount();
        Intrinsics.checkNotNull(account);
        this.dossierNumber = account.getDossierNumber();
        Account account2 = event.getAccount();
        Intrinsics.checkNotNull(account2);
        showAccount(account2);
    }

    /**
     * Finishes only this screen, because OrderReferenceActivity does not subscribe to this event,
     * unlike CloseOrderReferenceEvent, which closes both.
     */
    @Subscribe
    public final void openFragmentEvent(CloseCreateOrderEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        finish();
    }
}
