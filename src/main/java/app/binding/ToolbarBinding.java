/*
 * Wraps an existing Toolbar and its title TextView. bind casts the given view to Toolbar at once,
 * then requires the toolbar_title child, and throws naming that id when it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class ToolbarBinding {
    private final Toolbar rootView;

    /**
     * The same object as rootView. Both fields hold the cast input view.
     */
    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    private ToolbarBinding(Toolbar rootView, Toolbar toolbar, TextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public static ToolbarBinding bind(View rootView) {
        // This cast runs before any lookup, so a view that is not a Toolbar fails with
        // ClassCastException immediately, not with the missing-view error.
        Toolbar toolbar = (Toolbar) rootView;

        int id;
        missingId: {
            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new ToolbarBinding((Toolbar) rootView, toolbar, toolbarTitle);
        }
        // Reached only when toolbar_title is absent. The message then ends in ":id/toolbar_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
