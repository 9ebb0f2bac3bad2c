package databinding;

import androidx.appcompat.widget.Toolbar;

/**
 * The toolbar part of the two me-to-me settings bindings in this package.
 */
public final class ToolbarViews {

    public final Toolbar toolbar;

    public ToolbarViews(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
