// Stand-in for net.cachapa.expandablelayout:expandablelayout (ExpandableLayout 2.9.x), which no
// reachable registry serves. Only the members the app calls; expanding and collapsing switch the
// visibility at once, without the library's height animation.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A container that is either expanded (visible) or collapsed (gone); it starts collapsed. */
public class ExpandableLayout extends FrameLayout {
    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        expanded = expand;
        setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    public void expand() {
        setExpanded(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void toggle() {
        setExpanded(!expanded);
    }
}
