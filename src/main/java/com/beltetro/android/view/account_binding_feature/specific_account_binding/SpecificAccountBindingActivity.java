/*
 * Lets the user view one account binding, pick a different account for it, save that choice or
 * delete the binding. onCreate reads BINDING_ID and DOSSIER_NUMBER, creates a RalroRelPresenter,
 * asks it to load the binding, and wires the toolbar and buttons. The RalroRelView callbacks
 * implemented here fill the screen: showBinding sets the title and question text and caches the
 * details, and showAccounts stores the accounts and preselects the current one. Account picks
 * arrive through an AccountsBottomSheet as EventBus SelectedAccount events, and delete requests
 * arrive as BindingIdHolder events while the activity is started. showResult hands the cached
 * details to AccountBindingUpdateResultActivity, so showBinding must have run before it.
 */
package com.beltetro.android.view.account_binding_feature.specific_account_binding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.accounts.ui.AccountsBottomSheet;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.requests.PutRalroRelRequest;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.GetRalroRelResponse;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.view.account_binding_feature.account_binding_update_result.AccountBindingUpdateResultActivity;

import app.binding.AccountBindingBinding;

import app.dialog.DeleteBindingDialog;

import app.event.BindingIdHolder;
import app.event.SelectedAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ralrorel.RalroRelPresenter;
import ralrorel.RalroRelView;

import app.util.AppUtils;

public final class SpecificAccountBindingActivity extends BaseActivity implements RalroRelView {

    public static final Companion Companion = new Companion(null);
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Evaluated once, on first access, from the SUBSCRIPTION_SERVICE_NAME extra.
     */
    private final Lazy<String> subscriptionServiceName = LazyKt.lazy(new SubscriptionServiceNameProvider());
    /**
     * Created by initPresenter in onCreate and detached in onDestroy; every use checks that it was
     * set.
     */
    private RalroRelPresenter<RalroRelView> presenter;
    /**
     * Stays null until showAccounts runs, and onSelectAccountClick does nothing while it is null;
     * it holds a copy of the list that was passed in.
     */
    private List<Account> sbpayAccounts;
    private String bindingId;
    /**
     * Replaced each time the account sheet is opened, and dismissed in openFragmentEvent.
     */
    private AccountsBottomSheet bottomSheetDialogFragment;
    /**
     * Dossier number of the account currently shown in the selector, written only by bindAccount;
     * the save request sends it.
     */
    private String dossierNumber;
    /**
     * Dossier number from the DOSSIER_NUMBER extra ("" if absent); it preselects an account in
     * showAccounts and disables saving when the chosen account has the same number.
     */
    private String currentDossierNumber;
    /**
     * These three fields are written by showBinding and forwarded by showResult to the result
     * screen.
     */
    private String bindingTspName;
    private String bindingSubscriptionPurpose;
    private String bindingOrgName;
    private AccountBindingBinding binding;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    // Reads the subscription service name from the intent extras, defaulting to an empty string.
    final class SubscriptionServiceNameProvider extends Lambda<String> implements Function0<String> {
        SubscriptionServiceNameProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            String string = SpecificAccountBindingActivity.this
                    .getIntent().getStringExtra(
                            "SUBSCRIPTION_SERVICE_NAME");
            return string == null ? "" : string;
        }
    }

    /**
     * Must run before any presenter call; onCreate calls it just before loadBinding.
     */
    private final void initPresenter() {
        this.presenter = new RalroRelPresenter<>();
        this.presenter.setView(this);
    }

    private final void setupToolbar() {
        AccountBindingBinding accountBindingBinding = this.binding;
        AccountBindingBinding bindingView = null;
        if (accountBindingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            accountBindingBinding = null;
        }
        // The navigation listener is set after setSupportActionBar, because AppCompat installs its
        // own navigation handling when the toolbar becomes the action bar.
        setSupportActionBar(accountBindingBinding.toolbar.toolbar);
        AccountBindingBinding accountBindingBinding2 = this.binding;
        if (accountBindingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            bindingView = accountBindingBinding2;
        }
        bindingView.toolbar.toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        SpecificAccountBindingActivity.onNavigationClick(
                                SpecificAccountBindingActivity.this, view);
                    }
                });
    }

    /**
     * Posts onBackPressed to the main looper with a 500 ms delay instead of going back at once.
     */
    private static final void onNavigationClick(
            SpecificAccountBindingActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        new Handler(Looper.getMainLooper())
                .postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SpecificAccountBindingActivity.navigateBack(this$0);
                    }
                }, 500L);
    }

    private static final void navigateBack(
            SpecificAccountBindingActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    /**
     * Connects the account selector, save and delete controls to the static click helpers below.
     */
    private final void setupClickListeners() {
        AccountBindingBinding accountBindingBinding = this.binding;
        AccountBindingBinding activityClickListeners = null;
        if (accountBindingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            accountBindingBinding = null;
        }
        accountBindingBinding.selectAccountView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        SpecificAccountBindingActivity.onSelectAccountClick(
                                SpecificAccountBindingActivity.this, view);
                    }
                });
        AccountBindingBinding accountBindingBinding2 = this.binding;
        if (accountBindingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            accountBindingBinding2 = null;
        }
        accountBindingBinding2.saveAccountBindingButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        SpecificAccountBindingActivity.onSaveBindingClick(
                                SpecificAccountBindingActivity.this, view);
                    }
                });
        AccountBindingBinding accountBindingBinding3 = this.binding;
        if (accountBindingBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activityClickListeners = accountBindingBinding3;
        }
        activityClickListeners.deleteAccountBindingButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        SpecificAccountBindingActivity.onDeleteBindingClick(
                                SpecificAccountBindingActivity.this, view);
                    }
                });
    }

    /**
     * Does nothing until showAccounts has stored the list. Each click builds a new sheet from the
     * stored accounts, passing false for both flags, and shows it under this activity's tag.
     */
    private static final void onSelectAccountClick(
            SpecificAccountBindingActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.sbpayAccounts != null) {
            AccountsBottomSheet.Factory companion = AccountsBottomSheet.FACTORY;
            List<Account> list = this$0.sbpayAccounts;
            AccountsBottomSheet accountsBottomSheet = null;
            if (list == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sbpayAccounts");
                list = null;
            }
            this$0.bottomSheetDialogFragment = companion
                    .newInstanceWithoutType(list, false, false);
            AccountsBottomSheet accountsBottomSheet2 = this$0.bottomSheetDialogFragment;
            if (accountsBottomSheet2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialogFragment");
            } else {
                accountsBottomSheet = accountsBottomSheet2;
            }
            accountsBottomSheet.show(this$0.getSupportFragmentManager(),
                    "SpecificAccountBindingActivity");
        }
    }

    /**
     * Builds the update request from bindingId and the dossierNumber set by bindAccount. If no
     * account has been bound yet, dossierNumber is null and the uninitialized check throws before
     * the presenter is called.
     */
    private static final void onSaveBindingClick(
            SpecificAccountBindingActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PutRalroRelRequest request = new PutRalroRelRequest();
        String str = this$0.bindingId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingId");
            str = null;
        }
        request.setBindingId(str);
        String str2 = this$0.dossierNumber;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
            str2 = null;
        }
        request.setDossierNumber(str2);
        RalroRelPresenter<RalroRelView> ralroRelPresenter2 = this$0.presenter;
        if (ralroRelPresenter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            ralroRelPresenter2 = null;
        }
        SpecificAccountBindingActivity specificAccountBindingActivity = this$0;
        String str3 = this$0.bindingId;
        if (str3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingId");
            str3 = null;
        }
        ralroRelPresenter2.updateBinding(specificAccountBindingActivity, str3, request);
    }

    /**
     * Opens a confirmation dialog for the current bindingId. The deletion itself runs in
     * deleteAccountBinding, which uses the id carried by the BindingIdHolder event.
     */
    private static final void onDeleteBindingClick(
            SpecificAccountBindingActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DeleteBindingDialog deleteBindingDialog = new DeleteBindingDialog();
        String str = this$0.bindingId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingId");
            str = null;
        }
        deleteBindingDialog.createWithBindingId(str).show(
                this$0.getSupportFragmentManager(), "SpecificAccountBindingActivity");
    }

    /**
     * Shows the account's contract name, formatted number and formatted amount in the selector,
     * then records its dossier number, which is what later comparisons and the save request use.
     */
    private final void bindAccount(Account account) {
        AccountBindingBinding accountBindingBinding = this.binding;
        AccountBindingBinding accountBindingBinding2 = null;
        if (accountBindingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            accountBindingBinding = null;
        }
        accountBindingBinding.selectAccountView.setAccountNameText(
                account.getContractName());
        AccountBindingBinding accountBindingBinding3 = this.binding;
        if (accountBindingBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            accountBindingBinding3 = null;
        }
        accountBindingBinding3.selectAccountView.setAccountNumberText(
                AppUtils.formatAccountNumber(account.getAccountNumber()));
        AccountBindingBinding accountBindingBinding4 = this.binding;
        if (accountBindingBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            accountBindingBinding2 = accountBindingBinding4;
        }
        accountBindingBinding2.selectAccountView.setAccountAmountText(
                AppUtils.formatAmount(account.getAmount()));
        this.dossierNumber = account.getDossierNumber();
    }

    /**
     * Called with the outcome status. The extra keys here must stay identical to the ones
     * AccountBindingUpdateResultActivity reads, and the three cached fields must have been set by
     * showBinding.
     */
    @Override
    public void showResult(String status) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intent intent = new Intent(this, AccountBindingUpdateResultActivity.class);
        intent.putExtra("STATUS", status);
        String str = this.bindingTspName;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingTspName");
            str = null;
        }
        intent.putExtra("BINDING_TSP_NAME", str);
        String str2 = this.bindingSubscriptionPurpose;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingSubscriptionPurpose");
            str2 = null;
        }
        intent.putExtra("BINDING_SUBSCRIPTION_PURPOSE", str2);
        String str3 = this.bindingOrgName;
        if (str3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingOrgName");
            str3 = null;
        }
        intent.putExtra("BINDING_ORG_NAME", str3);
        startActivity(intent);
    }

    @Override
    public void hideLoading() {
        AccountBindingBinding accountBindingBinding = this.binding;
        AccountBindingBinding hideLoading = null;
        if (accountBindingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            accountBindingBinding = null;
        }
        // The toolbar and the loader are never shown together, and showLoading does the reverse.
        accountBindingBinding.loader.layout.setVisibility(View.GONE);
        AccountBindingBinding accountBindingBinding2 = this.binding;
        if (accountBindingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            hideLoading = accountBindingBinding2;
        }
        hideLoading.toolbar.toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // Hides the toolbar and shows the loader; hideLoading reverses this.
        AccountBindingBinding accountBindingBinding = this.binding;
        AccountBindingBinding accountBindingBinding2 = null;
        if (accountBindingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            accountBindingBinding = null;
        }
        accountBindingBinding.toolbar.toolbar.setVisibility(View.GONE);
        AccountBindingBinding accountBindingBinding3 = this.binding;
        if (accountBindingBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            accountBindingBinding2 = accountBindingBinding3;
        }
        accountBindingBinding2.loader.layout.setVisibility(View.VISIBLE);
    }

    /**
     * An EventBus subscriber, so it receives events only between registration in onStart and
     * unregistration in onStop.
     */
    @Subscribe
    public final void deleteAccountBinding(BindingIdHolder event) {
        Intrinsics.checkNotNullParameter(event, "event");
        RalroRelPresenter<RalroRelView> ralroRelPresenter = this.presenter;
        if (ralroRelPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            ralroRelPresenter = null;
        }
        ralroRelPresenter.deleteBinding(this, event.getBindingId());
    }

    /**
     * Stores a copy of the accounts, then binds the first account whose dossier number equals
     * currentDossierNumber and stops. areEqual also treats two nulls as equal. For example, with
     * current "A" and accounts with "B" then "A", the second account is bound. If nothing matches,
     * nothing is bound and dossierNumber stays null.
     */
    @Override
    public void showAccounts(List<Account> sbpayAccounts) {
        Intrinsics.checkNotNullParameter(sbpayAccounts, "sbpayAccounts");
        this.sbpayAccounts = new ArrayList<>(sbpayAccounts);
        for (Account account : sbpayAccounts) {
            String dossierNumber2 = account.getDossierNumber();
            String str = this.currentDossierNumber;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentDossierNumber");
                str = null;
            }
            if (Intrinsics.areEqual(dossierNumber2, str)) {
                bindAccount(account);
                return;
            }
        }
    }

    /**
     * Order matters: the binding is stored before any view access, and bindingId and the presenter
     * are set before loadBinding uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountBindingBinding inflate = AccountBindingBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setContentView(inflate.getRoot());
        this.binding = inflate;
        // A missing BINDING_ID or DOSSIER_NUMBER extra becomes "", so both fields are non-null
        // after onCreate.
        String stringExtra = getIntent().getStringExtra("BINDING_ID");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.bindingId = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("DOSSIER_NUMBER");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        this.currentDossierNumber = stringExtra2;
        initPresenter();
        RalroRelPresenter<RalroRelView> ralroRelPresenter =
                this.presenter;
        if (ralroRelPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            ralroRelPresenter = null;
        }
        SpecificAccountBindingActivity specificAccountBindingActivity = this;
        String str = this.bindingId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingId");
            str = null;
        }
        ralroRelPresenter.loadBinding(specificAccountBindingActivity, str);
        setupToolbar();
        setupClickListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop means events posted while the activity is stopped are not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate never reached initPresenter.
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    /**
     * Receives an account picked in the sheet, which must have been opened from this screen
     * because bottomSheetDialogFragment is dereferenced first. checkNotNull throws if the event
     * carries no account. After binding, save is disabled when the pick matches the current
     * dossier and enabled otherwise. For example, with current "A", picking "A" greys the button
     * out and picking "B" re-enables it.
     */
    @Subscribe
    public final void openFragmentEvent(SelectedAccount event) {
        Intrinsics.checkNotNullParameter(event, "event");
        AccountsBottomSheet accountsBottomSheet = this.bottomSheetDialogFragment;
        AccountBindingBinding accountBindingBinding = null;
        if (accountsBottomSheet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialogFragment");
            accountsBottomSheet = null;
        }
        accountsBottomSheet.dismiss();
        Account account = event.getAccount();
        Intrinsics.checkNotNull(account);
        bindAccount(account);
        String str = this.currentDossierNumber;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentDossierNumber");
            str = null;
        }
        String str2 = this.dossierNumber;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
            str2 = null;
        }
        if (Intrinsics.areEqual(str, str2)) {
            AccountBindingBinding accountBindingBinding2 = this.binding;
            if (accountBindingBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                accountBindingBinding2 = null;
            }
            accountBindingBinding2.saveAccountBindingButton.setEnabled(false);
            AccountBindingBinding accountBindingBinding3 = this.binding;
            if (accountBindingBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                accountBindingBinding = accountBindingBinding3;
            }
            accountBindingBinding.saveAccountBindingButton.setBackgroundResource(
                    R.drawable.button_bg_round_reg_disabled);
            return;
        }
        AccountBindingBinding accountBindingBinding4 = this.binding;
        if (accountBindingBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            accountBindingBinding4 = null;
        }
        accountBindingBinding4.saveAccountBindingButton.setEnabled(true);
        AccountBindingBinding accountBindingBinding5 = this.binding;
        if (accountBindingBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            accountBindingBinding = accountBindingBinding5;
        }
        accountBindingBinding.saveAccountBindingButton.setBackgroundResource(
                R.drawable.button_bg_reg_round);
    }

    /**
     * Sets the title to the tsp name and builds the question as service name, a space, the org
     * name ("" if null), and a fixed suffix. It caches the tsp name, purpose and the null-replaced
     * org name for showResult.
     */
    @Override
    public void showBinding(GetRalroRelResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        setTitle(response.getTspName());
        AccountBindingBinding accountBindingBinding = this.binding;
        if (accountBindingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            accountBindingBinding = null;
        }
        TextView textView = accountBindingBinding.questionTextView;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(response.getSubscriptionServiceName());
        sb2.append(' ');
        String orgName2 = response.getOrgName();
        if (orgName2 == null) {
            orgName2 = "";
        }
        sb2.append(orgName2);
        sb2.append("  \n c \u043a\u0430\u043a\u043e\u0433\u043e \u0441\u0447\u0435\u0442\u0430 \u043e\u043f\u043b\u0430\u0447\u0438\u0432\u0430\u0442\u044c?");
        textView.setText(sb2.toString());
        this.bindingTspName = response.getTspName();
        this.bindingOrgName = orgName2;
        this.bindingSubscriptionPurpose = response.getSubscriptionPurpose();
    }
}
