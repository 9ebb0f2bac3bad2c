/*
 * Gives typed access to the scroll view, tab layout, view pager and toolbar of the
 * activity_order_reference layout. bind finds each of them by id, and it wraps the toolbar in
 * ToolbarWithTitleBinding, whose own bind casts that view to Toolbar and requires a toolbarTitle
 * child. A view missing at either level throws NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.beltetro.android.R;
import com.google.android.material.tabs.TabLayout;

public final class OrderReferenceBinding {
  private final ConstraintLayout rootView;

  public final ScrollView scrollView;

  public final TabLayout tabLayout;

  /**
   * The toolbar and its title are reached as toolbarBinding.toolbar and toolbarBinding.titleView.
   */
  public final ToolbarWithTitleBinding toolbarBinding;

  public final ViewPager viewPager;

  private OrderReferenceBinding(ConstraintLayout rootView, ScrollView scrollView,
      TabLayout tabLayout, ToolbarWithTitleBinding toolbarBinding, ViewPager viewPager) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.toolbarBinding = toolbarBinding;
    this.viewPager = viewPager;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in the order scroll, tabs_main, toolbar, viewpager_main, and the first missing id
   * ends the search.
   */
  public static OrderReferenceBinding bind(View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabs_main;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // If toolbarTitle is missing inside the toolbar, the nested bind throws naming toolbarTitle,
      // before viewpager_main is ever checked. A toolbar view that is not a Toolbar throws
      // ClassCastException there instead.
      ToolbarWithTitleBinding toolbarBinding = ToolbarWithTitleBinding.bind(toolbarView);

      id = R.id.viewpager_main;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new OrderReferenceBinding((ConstraintLayout) rootView, scrollView, tabLayout,
          toolbarBinding, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * This form has no parent and does not attach.
   */
  public static OrderReferenceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderReferenceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_order_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
