/*
 * Holds typed references to the views of the activity_graph_pay layout, with a ConstraintLayout
 * root. Both inflate methods build the tree and pass its root to bind, which finds seventeen
 * required children by id in a fixed order. It wraps the included loader and toolbar views in
 * their own bindings and returns a new instance only when nothing is missing. If a view is
 * missing, bind throws NullPointerException naming the first absent id, so a caller either gets a
 * complete binding or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.google.android.material.tabs.TabLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class GraphPayBinding {
  /**
   * Root of the tree, typed ConstraintLayout by the cast in bind and returned unchanged by
   * getRoot.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout additionalServicesBlockLayout;

  public final ConstraintLayout additionalServicesClickableLayout;

  public final RecyclerView additionalServicesRecyclerView;

  public final TextView addsTitleTextView;

  /**
   * Declared as ImageView despite its name, so any ImageView subclass with this id satisfies the
   * lookup.
   */
  public final ImageView arrowImageButton;

  /**
   * Typed as plain View, so a view of any class carrying the divider id is accepted.
   */
  public final View divider;

  public final TextView emptyContentTextView;

  public final ExpandableLayout expandableLayout;

  public final ImageView haveRepaymentImageView;

  public final LinearLayout infoBlockLinearLayout;

  public final ConstraintLayout infoLayout;

  /**
   * Binding of the included loader layout, giving direct access to that layout's own children.
   */
  public final ViewLoaderBinding loader;

  /**
   * A ViewPager2, unlike the older ViewPager used by the credit detail binding, so it is driven
   * through that class's adapter API.
   */
  public final ViewPager2 paymentListViewPager;

  public final TextView paymentPrincipleAmountLabelTextView;

  public final CoordinatorLayout schedulesMainLayout;

  /**
   * Binding of the included toolbar layout, created from the view found under the toolbar id.
   */
  public final ToolbarWithTitleBinding toolbar;

  public final TabLayout yearsListTabLayout;

  private GraphPayBinding(ConstraintLayout rootView,
      LinearLayout additionalServicesBlockLayout,
      ConstraintLayout additionalServicesClickableLayout,
      RecyclerView additionalServicesRecyclerView,
      TextView addsTitleTextView, ImageView arrowImageButton,
      View divider, TextView emptyContentTextView,
      ExpandableLayout expandableLayout, ImageView haveRepaymentImageView,
      LinearLayout infoBlockLinearLayout, ConstraintLayout infoLayout,
      ViewLoaderBinding loader, ViewPager2 paymentListViewPager,
      TextView paymentPrincipleAmountLabelTextView,
      CoordinatorLayout schedulesMainLayout, ToolbarWithTitleBinding toolbar,
      TabLayout yearsListTabLayout) {
    this.rootView = rootView;
    this.additionalServicesBlockLayout = additionalServicesBlockLayout;
    this.additionalServicesClickableLayout = additionalServicesClickableLayout;
    this.additionalServicesRecyclerView = additionalServicesRecyclerView;
    this.addsTitleTextView = addsTitleTextView;
    this.arrowImageButton = arrowImageButton;
    this.divider = divider;
    this.emptyContentTextView = emptyContentTextView;
    this.expandableLayout = expandableLayout;
    this.haveRepaymentImageView = haveRepaymentImageView;
    this.infoBlockLinearLayout = infoBlockLinearLayout;
    this.infoLayout = infoLayout;
    this.loader = loader;
    this.paymentListViewPager = paymentListViewPager;
    this.paymentPrincipleAmountLabelTextView = paymentPrincipleAmountLabelTextView;
    this.schedulesMainLayout = schedulesMainLayout;
    this.toolbar = toolbar;
    this.yearsListTabLayout = yearsListTabLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller is responsible for placing the
   * returned root.
   */
  public static GraphPayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GraphPayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when requested, addView attaches it afterwards,
    // and a null parent with a true flag fails there.
    View root = inflater.inflate(R.layout.activity_graph_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null, and id still names that view when the block is left. For
   * example, if years_list_tab_layout is the only missing id, sixteen lookups succeed and both
   * nested bindings are built, then the last check breaks and the exception names that tab layout.
   */
  public static GraphPayBinding bind(View rootView) {
    int id;
    missingId: {
      // Field names do not always match the ids: this view is stored as
      // additionalServicesBlockLayout, but its id is additional_services_block_linear_layout, so
      // search the layout by id.
      id = R.id.additional_services_block_linear_layout;
      LinearLayout additionalServicesBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalServicesBlockLayout == null) {
        break missingId;
      }

      id = R.id.additional_services_clickable_layout;
      ConstraintLayout additionalServicesClickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalServicesClickableLayout == null) {
        break missingId;
      }

      id = R.id.additional_services_recycler_view;
      RecyclerView additionalServicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (additionalServicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.adds_title_text_view;
      TextView addsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addsTitleTextView == null) {
        break missingId;
      }

      id = R.id.arrow_image_button;
      ImageView arrowImageButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_content_text_view;
      TextView emptyContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentTextView == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.have_repayment_image_view;
      ImageView haveRepaymentImageView = ViewBindings.findChildViewById(rootView, id);
      if (haveRepaymentImageView == null) {
        break missingId;
      }

      id = R.id.info_block_linear_layout;
      LinearLayout infoBlockLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoBlockLinearLayout == null) {
        break missingId;
      }

      id = R.id.info_layout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Built as soon as the loader view is found; a later missing view still aborts the whole
      // bind, and this nested binding is dropped.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.payment_list_view_pager;
      ViewPager2 paymentListViewPager = ViewBindings.findChildViewById(rootView, id);
      if (paymentListViewPager == null) {
        break missingId;
      }

      id = R.id.payment_principle_amount_label_text_view;
      TextView paymentPrincipleAmountLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentPrincipleAmountLabelTextView == null) {
        break missingId;
      }

      id = R.id.schedules_main_layout;
      CoordinatorLayout schedulesMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (schedulesMainLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only reached with a non-null toolbar view, which is then wrapped in
      // ToolbarWithTitleBinding.
      ToolbarWithTitleBinding binding_toolbar = ToolbarWithTitleBinding.bind(toolbar);

      id = R.id.years_list_tab_layout;
      TabLayout yearsListTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearsListTabLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found; a root of another
      // class throws ClassCastException here.
      return new GraphPayBinding((ConstraintLayout) rootView, additionalServicesBlockLayout,
          additionalServicesClickableLayout, additionalServicesRecyclerView, addsTitleTextView,
          arrowImageButton, divider, emptyContentTextView, expandableLayout,
          haveRepaymentImageView, infoBlockLinearLayout, infoLayout, binding_loader,
          paymentListViewPager, paymentPrincipleAmountLabelTextView, schedulesMainLayout,
          binding_toolbar, yearsListTabLayout);
    }
    // Only a break reaches this line; the numeric id becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
