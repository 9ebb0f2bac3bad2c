package databinding;

import androidx.appcompat.widget.Toolbar;

/**
 * The toolbar part of the two me-to-me settings bindings in this package; {@code b} is the
 * Toolbar (field letters as the screens use them).
 */
public final class ToolbarViews {

    public final Toolbar b;

    public ToolbarViews(Toolbar toolbar) {
        this.b = toolbar;
    }
}
