/*
 * Wraps an inflated activity_claim layout whose root is a RelativeLayout, exposing three TextViews
 * and a nested ToolbarBinding as final fields. Both inflate overloads hand the layout's root to
 * bind. bind looks up each required child by id and stops at the first one that is missing. It
 * then throws, or otherwise builds the binding through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class ActivityClaimBinding {

    @NonNull private final RelativeLayout rootView;

    @NonNull public final TextView answer;
    @NonNull public final TextView date;
    @NonNull public final TextView number;
    /**
     * Holds a nested binding rather than a view: bind finds the toolbar view and passes it to
     * ToolbarBinding.bind, so its children are resolved there.
     */
    @NonNull public final ToolbarBinding toolbar;

    private ActivityClaimBinding(@NonNull RelativeLayout rootView, @NonNull TextView answer,
        @NonNull TextView date, @NonNull TextView number, @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.answer = answer;
        this.date = date;
        this.number = number;
        this.toolbar = toolbar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClaimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClaimBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use parent for layout params
        // without adding the view, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_claim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClaimBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.answer;
            TextView answer = ViewBindings.findChildViewById(rootView, id);
            if (answer == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            // The cast requires the layout's root to be a RelativeLayout, and it runs only after
            // every child was found.
            return new ActivityClaimBinding((RelativeLayout) rootView, answer, date, number,
                toolbarBinding);
        }
        // Reached only through a break, so id is the first id in lookup order that was not found,
        // e.g. R.id.date when answer exists but date does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
