/*
 * Wraps the generated binding of the C2B payment screen and copies its views into public final
 * fields once, in the constructor, so the activity reads them under its own names. The only way to
 * build it is inflate, which inflates the generated binding and hands it to the private
 * constructor. getRoot returns the generated binding's root, which the activity passes to
 * setContentView. The loader overlay is reached through the nested Loader holder rather than as a
 * plain view.
 */
package com.beltetro.android.view.transfers.c2b_operation;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of layout activity_c2b_operation (bound by app.binding.C2bOperationBinding) under the
 * names C2BOperationActivity uses for them.
 */
public final class C2bOperationBinding {

    /**
     * Kept only to serve getRoot; every other view is read from it once in the constructor.
     */
    private final app.binding.C2bOperationBinding views;

    public final SelectAccountView accountView;
    public final ImageButton closeButton;
    public final TextView receiverOrgNameText;
    public final TextView tspNameText;
    public final TextView tspNameLabel;
    public final TextView receiverBankNameText;
    public final TextView paymentPurposeText;
    public final CheckBox agreementCheckBox;
    public final TextView agreementText;
    public final Button confirmButton;
    public final TextView amountText;
    public final TextView amountLabel;
    /** Caption over the amount field, coloured by the input check. */
    public final TextView amountHint;
    public final TextInputLayout amountInputLayout;
    public final TextInputEditText amountInput;
    public final Loader progressLayout;

    private C2bOperationBinding(app.binding.C2bOperationBinding views) {
        this.views = views;
        accountView = views.selectAccountView;
        closeButton = views.backButton;
        receiverOrgNameText = views.receiverOrgNameView;
        tspNameText = views.tspNameView;
        tspNameLabel = views.tspNameTitleView;
        receiverBankNameText = views.receiverBankNameView;
        paymentPurposeText = views.paymentPurposeView;
        agreementCheckBox = views.allowPersonalDataCheckBox;
        agreementText = views.allowPersonalDataTextView;
        confirmButton = views.payButton;
        amountText = views.transferAmountView;
        amountLabel = views.transferAmountTitleView;
        // The hint is looked up by id under the root instead of being taken from a field of the
        // generated binding. findViewById returns null if the inflated layout has no view with
        // that id, and the field then stays null.
        amountHint = views.getRoot().findViewById(R.id.transfer_amount_hint_text_view);
        amountInputLayout = views.transferAmountLayout;
        amountInput = views.transferAmountEditText;
        // Wrapping the loader's root in Loader lets callers write progressLayout.progressBar, the
        // same shape as a nested binding.
        progressLayout = new Loader(views.loaderBinding.layout);
    }

    /**
     * Each call inflates a fresh view tree, so the activity should inflate once and keep the
     * instance.
     */
    public static C2bOperationBinding inflate(LayoutInflater inflater) {
        return new C2bOperationBinding(app.binding.C2bOperationBinding.inflate(inflater));
    }

    public ConstraintLayout getRoot() {
        return views.getRoot();
    }

    /** The loader overlay; {@code progressBar} is its root view, shown while a request runs. */
    public static final class Loader {
        public final RelativeLayout progressBar;

        /**
         * Package-private, so only this binding creates a Loader.
         */
        Loader(RelativeLayout progressBar) {
            this.progressBar = progressBar;
        }
    }
}
