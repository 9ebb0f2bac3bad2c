/*
 * Binds the views of the operation result layout into one object of typed, final fields. Callers
 * get an instance from inflate, which builds the layout and calls bind, or from bind on a view
 * they already have. bind fetches each required child by id in a fixed order, stopping at the
 * first absent one to throw an exception naming it. One child is itself an included layout: its
 * view is turned into a nested ViewLoaderBinding before the outer binding is constructed. The root
 * must be a ConstraintLayout, since bind casts it last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class OperationResultBinding {
    private final ConstraintLayout rootView;

    public final TextView amountTextView;

    public final ImageView historyIconImageView;

    public final LinearLayout imageLinearLayout;

    public final Button okButton;

    public final RelativeLayout operationDetailsRelativeLayout;

    public final TextView paymentPurposeTextView;

    public final ImageView rightArrowImageView;

    public final ImageView sbpLogoImageView;

    public final ImageView statusImageView;

    public final TextView statusTextView;

    public final TextView tspNameTextView;

    /**
     * Holds a nested binding, not a plain View. The child found under view_loader is passed to
     * ViewLoaderBinding.bind, so this field exposes that included layout's own views.
     */
    public final ViewLoaderBinding viewLoader;

    private OperationResultBinding(ConstraintLayout rootView, TextView amountTextView,
            ImageView historyIconImageView, LinearLayout imageLinearLayout, Button okButton,
            RelativeLayout operationDetailsRelativeLayout, TextView paymentPurposeTextView,
            ImageView rightArrowImageView, ImageView sbpLogoImageView, ImageView statusImageView,
            TextView statusTextView, TextView tspNameTextView, ViewLoaderBinding viewLoader) {
        this.rootView = rootView;
        this.amountTextView = amountTextView;
        this.historyIconImageView = historyIconImageView;
        this.imageLinearLayout = imageLinearLayout;
        this.okButton = okButton;
        this.operationDetailsRelativeLayout = operationDetailsRelativeLayout;
        this.paymentPurposeTextView = paymentPurposeTextView;
        this.rightArrowImageView = rightArrowImageView;
        this.sbpLogoImageView = sbpLogoImageView;
        this.statusImageView = statusImageView;
        this.statusTextView = statusTextView;
        this.tspNameTextView = tspNameTextView;
        this.viewLoader = viewLoader;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    public static OperationResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OperationResultBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the parent only supplies layout params. Attaching is done
        // by addView below, and only when requested. That step needs a non-null parent, otherwise
        // addView throws.
        View root = inflater.inflate(R.layout.activity_c2b_operation_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OperationResultBinding bind(View rootView) {
        int id;
        // The labeled block makes every failed lookup jump to the same error code after it.
        // Because id is reassigned just before each lookup, the error reports exactly the id that
        // came back null, and only the first missing one in this order.
        missingId: {
            id = R.id.amount_text_view;
            // findChildViewById is generic, so assigning its result to a TextView checks the
            // view's class here. A view of another class under this id throws ClassCastException
            // rather than the missing-view error.
            TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
            if (amountTextView == null) {
                break missingId;
            }

            id = R.id.history_icon_image_view;
            ImageView historyIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (historyIconImageView == null) {
                break missingId;
            }

            id = R.id.image_linear_layout;
            LinearLayout imageLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLinearLayout == null) {
                break missingId;
            }

            id = R.id.ok_button;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.operation_details_relative_layout;
            RelativeLayout operationDetailsRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (operationDetailsRelativeLayout == null) {
                break missingId;
            }

            id = R.id.payment_purpose_text_view;
            TextView paymentPurposeTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentPurposeTextView == null) {
                break missingId;
            }

            id = R.id.right_arrow_image_view;
            ImageView rightArrowImageView = ViewBindings.findChildViewById(rootView, id);
            if (rightArrowImageView == null) {
                break missingId;
            }

            id = R.id.sbp_logo_image_view;
            ImageView sbpLogoImageView = ViewBindings.findChildViewById(rootView, id);
            if (sbpLogoImageView == null) {
                break missingId;
            }

            id = R.id.status_image_view;
            ImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
            if (statusImageView == null) {
                break missingId;
            }

            id = R.id.status_text_view;
            TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
            if (statusTextView == null) {
                break missingId;
            }

            id = R.id.tsp_name_text_view;
            TextView tspNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (tspNameTextView == null) {
                break missingId;
            }

            id = R.id.view_loader;
            View viewLoader = ViewBindings.findChildViewById(rootView, id);
            if (viewLoader == null) {
                break missingId;
            }
            // The nested binding is created only after the view_loader lookup succeeded. This is
            // the last step before construction, so an earlier missing id leaves no nested binding
            // created.
            ViewLoaderBinding binding_viewLoader = ViewLoaderBinding.bind(viewLoader);

            // The root cast to ConstraintLayout happens only after every child was found. A layout
            // whose root is another class fails with ClassCastException even when all ids are
            // present.
            return new OperationResultBinding((ConstraintLayout) rootView, amountTextView,
                    historyIconImageView, imageLinearLayout, okButton, operationDetailsRelativeLayout,
                    paymentPurposeTextView, rightArrowImageView, sbpLogoImageView, statusImageView,
                    statusTextView, tspNameTextView, binding_viewLoader);
        }
        // getResourceName returns the package-qualified name, in the form "package:id/ok_button",
        // and this name is what the message appends.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
