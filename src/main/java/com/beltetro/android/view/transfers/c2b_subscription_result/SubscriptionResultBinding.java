/*
 * Wraps the generated binding of the subscription result screen and copies each view into a public
 * final field at construction, so the result activity can use its own names. Build it through
 * inflate, then pass getRoot to setContentView.
 */
package com.beltetro.android.view.transfers.c2b_subscription_result;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of layout activity_c2b_subscription_result (bound by
 * app.binding.SubscriptionResultBinding) under the names ElviRixResultActivity uses for them.
 */
public final class SubscriptionResultBinding {

    /**
     * Held only so getRoot can return the inflated root.
     */
    private final app.binding.SubscriptionResultBinding views;

    public final TextView amountTextView;
    public final TextView tspNameTextView;
    public final TextView receiverOrgNameTextView;
    public final ImageView statusImageView;
    public final TextView titleTextView;
    public final TextView descriptionTextView;
    public final Button doneButton;
    /** Opens the transaction details. */
    public final RelativeLayout transactionDetailsButton;

    private SubscriptionResultBinding(app.binding.SubscriptionResultBinding views) {
        this.views = views;
        amountTextView = views.amountTextView;
        tspNameTextView = views.tspNameTextView;
        receiverOrgNameTextView = views.receiverOrgNameTextView;
        statusImageView = views.statusImageView;
        // The title is the layout's status text view, and the description is its subscription
        // purpose view. The field names follow the activity, not the layout.
        titleTextView = views.statusTextView;
        descriptionTextView = views.subscriptionPurposeTextView;
        // The done button is the layout's ok button, and transactionDetailsButton is its operation
        // details row.
        doneButton = views.okButton;
        transactionDetailsButton = views.operationDetailsRelativeLayout;
    }

    public static SubscriptionResultBinding inflate(LayoutInflater inflater) {
        return new SubscriptionResultBinding(app.binding.SubscriptionResultBinding.inflate(inflater));
    }

    public android.view.View getRoot() {
        return views.getRoot();
    }
}
