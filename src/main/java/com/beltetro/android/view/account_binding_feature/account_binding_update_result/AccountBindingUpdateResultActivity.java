/*
 * Shows the outcome of an account binding change and offers a way back to the main screen.
 * onCreate inflates the layout, reads four string extras into fields, and then calls updateUi,
 * which depends on every field already being set. A missing extra becomes an empty string.
 * updateUi chooses a message and an icon from the status, fills three detail texts, and makes the
 * OK button open MainScreenActivity. The extra keys match the ones
 * SpecificAccountBindingActivity.showResult puts into its intent.
 */
package com.beltetro.android.view.account_binding_feature.account_binding_update_result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.activity.MainScreenActivity;

import app.binding.AccountBindingUpdateResultBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AccountBindingUpdateResultActivity extends BaseActivity {

    /**
     * Holds no members; the constructor that takes a DefaultConstructorMarker just delegates to
     * the private one.
     */
    public static final Companion Companion = new Companion(null);
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * These four strings are assigned only in onCreate, each defaulting to "" when its extra is
     * absent, so they are non-null whenever updateUi runs.
     */
    private String status;
    private String bindingTspName;
    private String bindingSubscriptionPurpose;
    private String orgName;
    /**
     * Assigned in onCreate before updateUi; every read below checks it first.
     */
    private AccountBindingUpdateResultBinding binding;

    /**
     * Sets the status text and status icon, then the three detail texts, then the OK click
     * handler, all through the view binding.
     */
    private final void updateUi() {
        String res = this.status;
        String str = null;
        // throwUninitializedPropertyAccessException always throws, so the following assignment
        // never runs; the check fails only if updateUi were called before onCreate set status.
        if (res == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            res = null;
        }
        // A String switch compares with equals, so matching is exact and case-sensitive; for
        // example "Save" or "" falls through to default, while "save" shows the updated message
        // with the success icon.
        switch (res) {
            // "ok" pairs the account_binding_is_disabled text with the success icon.
            case "ok":
                AccountBindingUpdateResultBinding bindingUpdateResultBinding =
                        binding;
                if (bindingUpdateResultBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    bindingUpdateResultBinding = null;
                }
                bindingUpdateResultBinding.statusText.setText(
                        getString(R.string.account_binding_is_disabled));
                AccountBindingUpdateResultBinding statusImage = binding;
                if (statusImage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    statusImage = null;
                }
                statusImage.statusImage.setImageResource(
                        R.drawable.ic_status_success);
                break;
            // "not save" pairs the not-updated text with the error icon.
            case "not save":
                AccountBindingUpdateResultBinding notSaveBinding = binding;
                if (notSaveBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    notSaveBinding = null;
                }
                notSaveBinding.statusText.setText(getString(R.string.account_binding_is_not_updated));
                AccountBindingUpdateResultBinding notSaveStatusImage =
                        binding;
                if (notSaveStatusImage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    notSaveStatusImage = null;
                }
                notSaveStatusImage.statusImage.setImageResource(R.drawable.ic_status_error);
                break;
            case "save":
                AccountBindingUpdateResultBinding saveBinding = binding;
                if (saveBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    saveBinding = null;
                }
                saveBinding.statusText.setText(getString(R.string.account_binding_is_updated));
                AccountBindingUpdateResultBinding saveStatusImage =
                        binding;
                if (saveStatusImage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    saveStatusImage = null;
                }
                saveStatusImage.statusImage.setImageResource(R.drawable.ic_status_success);
                break;
            // Catches every other status, including the empty string left by a missing STATUS
            // extra, and shows the not-disabled text with the error icon.
            default:
                AccountBindingUpdateResultBinding errorBinding = binding;
                if (errorBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    errorBinding = null;
                }
                errorBinding.statusText.setText(getString(R.string.account_binding_is_not_disabled));
                AccountBindingUpdateResultBinding errorStatusImage =
                        binding;
                if (errorStatusImage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    errorStatusImage = null;
                }
                errorStatusImage.statusImage.setImageResource(R.drawable.ic_status_error);
                break;
        }
        // Runs for every status. The local names below do not match the views they reach: ralroRel
        // fills tspNameText, subBinding fills orgNameText, and orgNameBinding fills
        // subscriptionPurposeText.
        AccountBindingUpdateResultBinding ralroRel = binding;
        if (ralroRel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            ralroRel = null;
        }
        TextView textView = ralroRel.tspNameText;
        String str2 = this.bindingTspName;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingTspName");
            str2 = null;
        }
        textView.setText(str2);
        AccountBindingUpdateResultBinding subBinding = binding;
        if (subBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            subBinding = null;
        }
        TextView textView2 = subBinding.orgNameText;
        String str3 = this.orgName;
        if (str3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orgName");
            str3 = null;
        }
        textView2.setText(str3);
        AccountBindingUpdateResultBinding orgNameBinding = binding;
        if (orgNameBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            orgNameBinding = null;
        }
        TextView textView3 = orgNameBinding.subscriptionPurposeText;
        String str4 = this.bindingSubscriptionPurpose;
        // str stays null only on the throwing path, which never returns, so setText always
        // receives the stored purpose.
        if (str4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingSubscriptionPurpose");
        } else {
            str = str4;
        }
        textView3.setText(str);
        AccountBindingUpdateResultBinding okButton = binding;
        if (okButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            okButton = null;
        }
        // The click starts MainScreenActivity without calling finish, so this screen stays on the
        // back stack.
        okButton.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AccountBindingUpdateResultActivity.openMainScreen(AccountBindingUpdateResultActivity.this, view);
            }
        });
    }

    /**
     * A static helper that takes the activity explicitly; checkNotNullParameter throws if it is
     * passed null.
     */
    private static final void openMainScreen(AccountBindingUpdateResultActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.startActivity(new Intent(this$0, MainScreenActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be stored before updateUi, because every view access there goes through
        // this field.
        AccountBindingUpdateResultBinding inflate = AccountBindingUpdateResultBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setContentView(inflate.getRoot());
        binding = inflate;
        String stringExtra = getIntent().getStringExtra("STATUS");
        // Reused below as the empty-string fallback for the org name.
        String str = "";
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.status = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("BINDING_TSP_NAME");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        this.bindingTspName = stringExtra2;
        String stringExtra3 = getIntent().getStringExtra("BINDING_SUBSCRIPTION_PURPOSE");
        this.bindingSubscriptionPurpose = stringExtra3 == null ? "" : stringExtra3;
        String orgNameExtra = getIntent().getStringExtra("BINDING_ORG_NAME");
        if (orgNameExtra != null) {
            str = orgNameExtra;
        }
        this.orgName = str;
        // Called last because it reads status, bindingTspName, orgName and
        // bindingSubscriptionPurpose.
        updateUi();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
