/*
 * Binds the views of the schedule details layout so callers can read and set each one through a
 * typed, final field instead of looking it up. inflate builds the layout under an optional parent
 * and passes the root to bind. bind looks up every required child by id in alphabetical id order.
 * If all are found, it casts the root to ConstraintLayout and stores everything through the
 * private constructor. The first id that is not found stops the process and is reported by name in
 * a NullPointerException. The binding keeps no other state, so each call to bind yields a fresh
 * object over the same views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class ScheduleDetailsBinding {
    /**
     * Kept private and exposed only through getRoot. It is the same view object given to bind.
     */
    private final ConstraintLayout rootView;

    /**
     * Typed as ConstraintLayout, so bind requires the view under additional_services_layout to be
     * one. A view of another class there makes bind throw ClassCastException at its lookup.
     */
    public final ConstraintLayout additionalServicesLayout;

    public final TextView dateLabelTextView;

    public final TextView dateTextView;

    /**
     * The three dividers are typed as plain View, so any view class under these ids is accepted.
     * Their lookups can fail only by being absent.
     */
    public final View divider;

    public final View divider2;

    public final View divider3;

    /**
     * Label and value views are held as separate TextView fields. A caller changing one of the
     * pair leaves the other untouched.
     */
    public final TextView dueInterestAmountLabelTextView;

    public final TextView dueInterestAmountTextView;

    public final TextView duePrincipleAmountLabelTextView;

    public final TextView duePrincipleAmountTextView;

    public final TextView dueTotalLabelTextView;

    /**
     * A label with no paired amount field among these views. bind still requires it, like every
     * other field.
     */
    public final TextView paymentAdditionalLabelTextView;

    public final TextView paymentAmountLabelTextView;

    public final TextView paymentAmountTextView;

    public final TextView paymentDueTotalAmountTextView;

    public final TextView paymentDueTotalLabelTextView;

    public final TextView paymentInterestAmountLabelTextView;

    public final TextView paymentInterestAmountTextView;

    public final TextView paymentPrincipleAmountLabelTextView;

    public final TextView paymentPrincipleAmountTextView;

    public final TextView paymentTotalAmountTextView;

    public final TextView paymentTotalLabelTextView;

    /**
     * A ScrollView field. The view under scroll_view must be a ScrollView or a subclass, or bind
     * throws ClassCastException.
     */
    public final ScrollView scrollView;

    /**
     * Typed as LinearLayout, so callers can add rows to it directly without casting. bind rejects
     * any view under services_container that is not a LinearLayout.
     */
    public final LinearLayout servicesContainer;

    public final TextView totalPercentAmountLabelTextView;

    public final TextView totalPercentAmountTextView;

    /**
     * Parameters come in the same order as bind's lookups. The constructor only stores them, with
     * no checks, because bind has already rejected every null before calling it.
     */
    private ScheduleDetailsBinding(ConstraintLayout rootView,
            ConstraintLayout additionalServicesLayout, TextView dateLabelTextView,
            TextView dateTextView, View divider, View divider2, View divider3,
            TextView dueInterestAmountLabelTextView, TextView dueInterestAmountTextView,
            TextView duePrincipleAmountLabelTextView, TextView duePrincipleAmountTextView,
            TextView dueTotalLabelTextView, TextView paymentAdditionalLabelTextView,
            TextView paymentAmountLabelTextView, TextView paymentAmountTextView,
            TextView paymentDueTotalAmountTextView, TextView paymentDueTotalLabelTextView,
            TextView paymentInterestAmountLabelTextView, TextView paymentInterestAmountTextView,
            TextView paymentPrincipleAmountLabelTextView, TextView paymentPrincipleAmountTextView,
            TextView paymentTotalAmountTextView, TextView paymentTotalLabelTextView,
            ScrollView scrollView, LinearLayout servicesContainer,
            TextView totalPercentAmountLabelTextView, TextView totalPercentAmountTextView) {
        this.rootView = rootView;
        this.additionalServicesLayout = additionalServicesLayout;
        this.dateLabelTextView = dateLabelTextView;
        this.dateTextView = dateTextView;
        this.divider = divider;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.dueInterestAmountLabelTextView = dueInterestAmountLabelTextView;
        this.dueInterestAmountTextView = dueInterestAmountTextView;
        this.duePrincipleAmountLabelTextView = duePrincipleAmountLabelTextView;
        this.duePrincipleAmountTextView = duePrincipleAmountTextView;
        this.dueTotalLabelTextView = dueTotalLabelTextView;
        this.paymentAdditionalLabelTextView = paymentAdditionalLabelTextView;
        this.paymentAmountLabelTextView = paymentAmountLabelTextView;
        this.paymentAmountTextView = paymentAmountTextView;
        this.paymentDueTotalAmountTextView = paymentDueTotalAmountTextView;
        this.paymentDueTotalLabelTextView = paymentDueTotalLabelTextView;
        this.paymentInterestAmountLabelTextView = paymentInterestAmountLabelTextView;
        this.paymentInterestAmountTextView = paymentInterestAmountTextView;
        this.paymentPrincipleAmountLabelTextView = paymentPrincipleAmountLabelTextView;
        this.paymentPrincipleAmountTextView = paymentPrincipleAmountTextView;
        this.paymentTotalAmountTextView = paymentTotalAmountTextView;
        this.paymentTotalLabelTextView = paymentTotalLabelTextView;
        this.scrollView = scrollView;
        this.servicesContainer = servicesContainer;
        this.totalPercentAmountLabelTextView = totalPercentAmountLabelTextView;
        this.totalPercentAmountTextView = totalPercentAmountTextView;
    }

    /**
     * Returns the ConstraintLayout root that bind cast, rather than the plain View it was given.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * This file has no inflate overload without a parent. Callers pass null for parent when they
     * have none, and must then pass attachToParent as false, since addView would throw on null.
     */
    public static ScheduleDetailsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params. Attaching is done
        // below, and only when asked.
        View root = inflater.inflate(R.layout.fragment_schedule_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScheduleDetailsBinding bind(View rootView) {
        int id;
        // Each lookup first stores its id in id, then breaks out of this block on null. The code
        // after the block therefore always knows which id failed. Only the first absent view in
        // this order is reported, even if several are missing.
        missingId: {
            id = R.id.additional_services_layout;
            // findChildViewById returns a generic type, so this assignment checks that the view is
            // a ConstraintLayout. A different class throws ClassCastException before any later
            // lookup runs.
            ConstraintLayout additionalServicesLayout = ViewBindings.findChildViewById(rootView, id);
            if (additionalServicesLayout == null) {
                break missingId;
            }

            id = R.id.date_label_text_view;
            TextView dateLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (dateLabelTextView == null) {
                break missingId;
            }

            id = R.id.date_text_view;
            TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
            if (dateTextView == null) {
                break missingId;
            }

            id = R.id.divider;
            // A View target means no class check beyond View applies to this lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.due_interest_amount_label_text_view;
            TextView dueInterestAmountLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (dueInterestAmountLabelTextView == null) {
                break missingId;
            }

            id = R.id.due_interest_amount_text_view;
            TextView dueInterestAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (dueInterestAmountTextView == null) {
                break missingId;
            }

            id = R.id.due_principle_amount_label_text_view;
            TextView duePrincipleAmountLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (duePrincipleAmountLabelTextView == null) {
                break missingId;
            }

            id = R.id.due_principle_amount_text_view;
            TextView duePrincipleAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (duePrincipleAmountTextView == null) {
                break missingId;
            }

            id = R.id.due_total_label_text_view;
            TextView dueTotalLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (dueTotalLabelTextView == null) {
                break missingId;
            }

            id = R.id.payment_additional_label_text_view;
            TextView paymentAdditionalLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentAdditionalLabelTextView == null) {
                break missingId;
            }

            id = R.id.payment_amount_label_text_view;
            TextView paymentAmountLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentAmountLabelTextView == null) {
                break missingId;
            }

            id = R.id.payment_amount_text_view;
            TextView paymentAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentAmountTextView == null) {
                break missingId;
            }

            id = R.id.payment_due_total_amount_text_view;
            TextView paymentDueTotalAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentDueTotalAmountTextView == null) {
                break missingId;
            }

            id = R.id.payment_due_total_label_text_view;
            TextView paymentDueTotalLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentDueTotalLabelTextView == null) {
                break missingId;
            }

            id = R.id.payment_interest_amount_label_text_view;
            TextView paymentInterestAmountLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentInterestAmountLabelTextView == null) {
                break missingId;
            }

            id = R.id.payment_interest_amount_text_view;
            TextView paymentInterestAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentInterestAmountTextView == null) {
                break missingId;
            }

            id = R.id.payment_principle_amount_label_text_view;
            TextView paymentPrincipleAmountLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentPrincipleAmountLabelTextView == null) {
                break missingId;
            }

            id = R.id.payment_principle_amount_text_view;
            TextView paymentPrincipleAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentPrincipleAmountTextView == null) {
                break missingId;
            }

            id = R.id.payment_total_amount_text_view;
            TextView paymentTotalAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentTotalAmountTextView == null) {
                break missingId;
            }

            id = R.id.payment_total_label_text_view;
            TextView paymentTotalLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (paymentTotalLabelTextView == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            // Checked as a ScrollView at assignment, like the other typed lookups. A wrong class
            // here stops bind with ClassCastException.
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.services_container;
            LinearLayout servicesContainer = ViewBindings.findChildViewById(rootView, id);
            if (servicesContainer == null) {
                break missingId;
            }

            id = R.id.total_percent_amount_label_text_view;
            TextView totalPercentAmountLabelTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalPercentAmountLabelTextView == null) {
                break missingId;
            }

            id = R.id.total_percent_amount_text_view;
            TextView totalPercentAmountTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalPercentAmountTextView == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded, in the order above. The root cast comes
            // last, so a layout whose root is not a ConstraintLayout throws ClassCastException
            // only after every child was found.
            return new ScheduleDetailsBinding((ConstraintLayout) rootView, additionalServicesLayout,
                    dateLabelTextView, dateTextView, divider, divider2, divider3,
                    dueInterestAmountLabelTextView, dueInterestAmountTextView,
                    duePrincipleAmountLabelTextView, duePrincipleAmountTextView,
                    dueTotalLabelTextView, paymentAdditionalLabelTextView,
                    paymentAmountLabelTextView, paymentAmountTextView, paymentDueTotalAmountTextView,
                    paymentDueTotalLabelTextView, paymentInterestAmountLabelTextView,
                    paymentInterestAmountTextView, paymentPrincipleAmountLabelTextView,
                    paymentPrincipleAmountTextView, paymentTotalAmountTextView,
                    paymentTotalLabelTextView, scrollView, servicesContainer,
                    totalPercentAmountLabelTextView, totalPercentAmountTextView);
        }
        // id still holds the id that was null. If divider2 is missing, the message reads "Missing
        // required view with ID: " followed by the package-qualified name ending in
        // ":id/divider2".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
