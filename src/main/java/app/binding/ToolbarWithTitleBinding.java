/*
 * Wraps a Toolbar that already exists inside another layout, together with its toolbarTitle text
 * view. There is no inflate here, so it is only built through bind, as OrderReferenceBinding does.
 * bind casts the root to Toolbar, so a root of another type throws ClassCastException before the
 * title is looked up.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class ToolbarWithTitleBinding {
  private final Toolbar rootView;

  /**
   * This is the same object as rootView, and since the class has no getRoot, this field is how
   * callers reach the toolbar.
   */
  public final Toolbar toolbar;

  public final TextView titleView;

  private ToolbarWithTitleBinding(Toolbar rootView, Toolbar toolbar, TextView titleView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  public static ToolbarWithTitleBinding bind(View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ToolbarWithTitleBinding((Toolbar) rootView, toolbar, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
