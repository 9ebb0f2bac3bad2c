package com.beltetro.android.view.transfers.sbp_success;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the SBP transfer result layout (bound by app.binding.SpbSuccessBinding) under the
 * names SbpSuccessActivity uses for them.
 */
public final class SpbSuccessBinding {

    private final app.binding.SpbSuccessBinding views;

    public final TextView title;
    public final TextView description;
    public final TextView amount;
    public final ImageView statusImage;
    /** Back to the main screen (or to the history it was opened from). */
    public final Button closeButton;
    /** Opens the transaction details. */
    public final RelativeLayout detailsButton;
    public final Loader loadingLayout;

    private SpbSuccessBinding(app.binding.SpbSuccessBinding views) {
        this.views = views;
        title = views.titleText;
        description = views.descriptionText;
        amount = views.amountText;
        statusImage = views.successImageView;
        closeButton = views.goToMainButton;
        detailsButton = views.operationDetailsLayout;
        loadingLayout = new Loader(views.loaderLayout.layout);
    }

    public static SpbSuccessBinding inflate(LayoutInflater inflater) {
        return new SpbSuccessBinding(app.binding.SpbSuccessBinding.inflate(inflater));
    }

    public ConstraintLayout getRoot() {
        return views.getRoot();
    }

    /** The loader overlay; {@code progressContainer} is its root view. */
    public static final class Loader {
        public final RelativeLayout progressContainer;

        Loader(RelativeLayout progressContainer) {
            this.progressContainer = progressContainer;
        }
    }
}
