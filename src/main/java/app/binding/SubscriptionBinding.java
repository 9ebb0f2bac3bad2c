/*
 * Binds the views of the subscription layout into typed, final fields. Callers get an instance
 * through inflate, with or without a parent, or through bind on an existing view. bind resolves
 * each required child by id in order, and throws naming the first id whose view is absent. Among
 * those children, the view under loader_view_layout is wrapped in a nested ViewLoaderBinding
 * partway through. It uses the app's own SelectAccountView type for one field. The root is cast to
 * ConstraintLayout only after every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

public final class SubscriptionBinding {
    private final ConstraintLayout rootView;

    public final CheckBox allowPersonalDataCheckBox;

    public final TextView allowPersonalDataTextView;

    public final Button cancelButton;

    /**
     * A nested binding built from the view under loader_view_layout, so callers reach that
     * included layout's views through it rather than through a raw View.
     */
    public final ViewLoaderBinding loaderViewLayout;

    public final TextView messageTextView;

    public final ImageView sbpLogoImageView;

    /**
     * Typed as the custom SelectAccountView. bind's assignment checks the found view against that
     * class and throws ClassCastException for any other.
     */
    public final SelectAccountView selectAccountView;

    public final Button subscribeButton;

    public final TextView subscriptionPurposeTextView;

    public final TextView titleTextView;

    public final TextView tspNameTextView;

    private SubscriptionBinding(ConstraintLayout rootView, CheckBox allowPersonalDataCheckBox,
            TextView allowPersonalDataTextView, Button cancelButton, ViewLoaderBinding loaderViewLayout,
            TextView messageTextView, ImageView sbpLogoImageView, SelectAccountView selectAccountView,
            Button subscribeButton, TextView subscriptionPurposeTextView, TextView titleTextView,
            TextView tspNameTextView) {
        this.rootView = rootView;
        this.allowPersonalDataCheckBox = allowPersonalDataCheckBox;
        this.allowPersonalDataTextView = allowPersonalDataTextView;
        this.cancelButton = cancelButton;
        this.loaderViewLayout = loaderViewLayout;
        this.messageTextView = messageTextView;
        this.sbpLogoImageView = sbpLogoImageView;
        this.selectAccountView = selectAccountView;
        this.subscribeButton = subscribeButton;
        this.subscriptionPurposeTextView = subscriptionPurposeTextView;
        this.titleTextView = titleTextView;
        this.tspNameTextView = tspNameTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets default layout params.
     */
    public static SubscriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubscriptionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. Attaching is done below and needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_c2b_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubscriptionBinding bind(View rootView) {
        int id;
        // Every failed lookup breaks to the code after this block, with id still holding the id
        // that came back null. Only the first absent view in this order is reported.
        missingId: {
            id = R.id.allow_personal_data_check_box;
            // The CheckBox type is checked at this assignment, so a view of another class under
            // this id throws ClassCastException rather than the missing-view error.
            CheckBox allowPersonalDataCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (allowPersonalDataCheckBox == null) {
                break missingId;
            }

            id = R.id.allow_personal_data_text_view;
            TextView allowPersonalDataTextView = ViewBindings.findChildViewById(rootView, id);
            if (allowPersonalDataTextView == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.loader_view_layout;
            View loaderViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (loaderViewLayout == null) {
                break missingId;
            }
            // The nested binding is built in the middle of the sequence. If a later id, such as
            // message_text_view, turns out to be missing, this binding has already been created
            // and is discarded when the exception is thrown.
            ViewLoaderBinding binding_loaderViewLayout = ViewLoaderBinding.bind(loaderViewLayout);

            id = R.id.message_text_view;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.sbp_logo_image_view;
            ImageView sbpLogoImageView = ViewBindings.findChildViewById(rootView, id);
            if (sbpLogoImageView == null) {
                break missingId;
            }

            id = R.id.select_account_view;
            SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
            if (selectAccountView == null) {
                break missingId;
            }

            id = R.id.subscribe_button;
            Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
            if (subscribeButton == null) {
                break missingId;
            }

            id = R.id.subscription_purpose_text_view;
            TextView subscriptionPurposeTextView = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionPurposeTextView == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.tsp_name_text_view;
            TextView tspNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (tspNameTextView == null) {
                break missingId;
            }

            // The root cast runs last, so a root that is not a ConstraintLayout fails with
            // ClassCastException only once all children were found.
            return new SubscriptionBinding((ConstraintLayout) rootView, allowPersonalDataCheckBox,
                    allowPersonalDataTextView, cancelButton, binding_loaderViewLayout, messageTextView,
                    sbpLogoImageView, selectAccountView, subscribeButton, subscriptionPurposeTextView,
                    titleTextView, tspNameTextView);
        }
        // getResourceName gives a package-qualified name. A missing subscribe_button yields a
        // message ending in ":id/subscribe_button".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
