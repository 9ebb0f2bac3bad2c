/*
 * Holds typed references to the views of the activity_credit_detail layout, so callers reach each
 * child as a field. Either inflate method builds the view tree and hands its root to bind. bind
 * looks up each required child by id and wraps the included loader and toolbar views in their own
 * binding objects. It constructs the instance only when every lookup succeeds, so a built instance
 * has no null field. The first missing view ends the lookup with a NullPointerException that names
 * its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.CircularProgressBar;
import com.google.android.material.tabs.TabLayout;

public final class CreditDetailBinding {
  /**
   * Root of the inflated tree, typed RelativeLayout because bind casts the passed view to that
   * class; callers get it through getRoot, for example to pass to setContentView.
   */
  private final RelativeLayout rootView;

  public final CircularProgressBar circularProgressBar;

  public final TextView creditAmountGraphTextClosedTextView;

  public final TextView creditAmountGraphTextView;

  public final TextView creditAmountTextTextView;

  public final TextView creditAmountTextView;

  public final TextView creditClosedGraphTextView;

  public final TextView creditLoanTextView;

  public final LinearLayout dataLayout;

  public final RelativeLayout graphRelativeLayout;

  /**
   * Stored as the binding of the included loader layout rather than as a raw view, so its children
   * are reached through this object's fields.
   */
  public final ViewLoaderBinding loader;

  public final ScrollView scrollView;

  public final TabLayout tabLayout;

  public final RelativeLayout tabsRelativeLayout;

  /**
   * Binding of the included toolbar layout, built in bind only after the toolbar view itself was
   * found.
   */
  public final ToolbarWithTitleBinding toolbar;

  public final ViewPager viewPager;

  private CreditDetailBinding(RelativeLayout rootView,
      CircularProgressBar circularProgressBar,
      TextView creditAmountGraphTextClosedTextView,
      TextView creditAmountGraphTextView, TextView creditAmountTextTextView,
      TextView creditAmountTextView, TextView creditClosedGraphTextView,
      TextView creditLoanTextView, LinearLayout dataLayout,
      RelativeLayout graphRelativeLayout, ViewLoaderBinding loader,
      ScrollView scrollView, TabLayout tabLayout,
      RelativeLayout tabsRelativeLayout, ToolbarWithTitleBinding toolbar,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.circularProgressBar = circularProgressBar;
    this.creditAmountGraphTextClosedTextView = creditAmountGraphTextClosedTextView;
    this.creditAmountGraphTextView = creditAmountGraphTextView;
    this.creditAmountTextTextView = creditAmountTextTextView;
    this.creditAmountTextView = creditAmountTextView;
    this.creditClosedGraphTextView = creditClosedGraphTextView;
    this.creditLoanTextView = creditLoanTextView;
    this.dataLayout = dataLayout;
    this.graphRelativeLayout = graphRelativeLayout;
    this.loader = loader;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.tabsRelativeLayout = tabsRelativeLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached anywhere and no parent's layout
   * params apply while the layout is inflated.
   */
  public static CreditDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CreditDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false and adds the root afterwards, so the inflater
    // returns the layout's own root rather than the parent; a true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_credit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup sets id before it searches, so a break leaves id holding the view that was not
   * found, and the code after the block reports it. For example, if creditLoanTextView is absent,
   * the six earlier lookups pass, id equals R.id.creditLoanTextView, and the exception names that
   * resource.
   */
  public static CreditDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.circularProgressBar;
      CircularProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.creditAmountGraphTextClosedTextView;
      TextView creditAmountGraphTextClosedTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditAmountGraphTextClosedTextView == null) {
        break missingId;
      }

      id = R.id.creditAmountGraphTextView;
      TextView creditAmountGraphTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditAmountGraphTextView == null) {
        break missingId;
      }

      id = R.id.creditAmountTextTextView;
      TextView creditAmountTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditAmountTextTextView == null) {
        break missingId;
      }

      id = R.id.creditAmountTextView;
      TextView creditAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditAmountTextView == null) {
        break missingId;
      }

      id = R.id.creditClosedGraphTextView;
      TextView creditClosedGraphTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditClosedGraphTextView == null) {
        break missingId;
      }

      id = R.id.creditLoanTextView;
      TextView creditLoanTextView = ViewBindings.findChildViewById(rootView, id);
      if (creditLoanTextView == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      LinearLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.graphRelativeLayout;
      RelativeLayout graphRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphRelativeLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Reached only once the loader view was found, so the nested bind always receives a non-null
      // view.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      // This id comes from another package's R class, not the R imported above, so the lookup
      // matches whatever value that class holds for scrollView.
      id = ru.elletra.push.sdk.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabsRelativeLayout;
      RelativeLayout tabsRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsRelativeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarWithTitleBinding binding_toolbar = ToolbarWithTitleBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast runs only after all fifteen lookups pass; a root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view error.
      return new CreditDetailBinding((RelativeLayout) rootView, circularProgressBar,
          creditAmountGraphTextClosedTextView, creditAmountGraphTextView, creditAmountTextTextView,
          creditAmountTextView, creditClosedGraphTextView, creditLoanTextView, dataLayout,
          graphRelativeLayout, binding_loader, scrollView, tabLayout, tabsRelativeLayout,
          binding_toolbar, viewPager);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
