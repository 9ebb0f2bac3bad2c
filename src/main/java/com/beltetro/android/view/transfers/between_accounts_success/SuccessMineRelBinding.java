/*
 * Gives the views of a generated layout binding the names the success screen's code uses, and
 * passes the layout root through.
 */
package com.beltetro.android.view.transfers.between_accounts_success;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of the transfer result layout (bound by app.binding.SuccessMineRelBinding) under the
 * names BetweenAccountSuccessActivity uses for them.
 */
public final class SuccessMineRelBinding {

    /**
     * The wrapped generated binding, kept so getRoot can return its root.
     */
    private final app.binding.SuccessMineRelBinding views;

    public final ImageView logoImageView;
    public final ImageView statusImageView;
    public final TextView statusTextView;
    public final TextView amountTextView;
    public final Button doneButton;
    /** Opens the transaction details. */
    public final RelativeLayout detailsButton;

    /**
     * Private, so inflate is the only way to build one; each public field is filled once here and
     * refers to the same view object as the wrapped binding.
     */
    private SuccessMineRelBinding(app.binding.SuccessMineRelBinding views) {
        this.views = views;
        logoImageView = views.logoImageView;
        statusImageView = views.imageView;
        statusTextView = views.titleText;
        amountTextView = views.amountText;
        doneButton = views.goToMainButton;
        detailsButton = views.operationDetailsLayout;
    }

    public static SuccessMineRelBinding inflate(LayoutInflater inflater) {
        return new SuccessMineRelBinding(app.binding.SuccessMineRelBinding.inflate(inflater));
    }

    public RelativeLayout getRoot() {
        return views.getRoot();
    }
}
