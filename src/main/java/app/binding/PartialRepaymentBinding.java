/*
 * Wraps the partial-repayment form, with its amount input, calculation block, date picker row,
 * expandable details, order button and loader, in one holder of typed view references. inflate
 * builds the layout and hands the root to bind. bind fetches twenty-three children by id in a
 * fixed order, wraps the loader in a nested ViewLoaderBinding and stops at the first absent view.
 * Every public field is final and set once in the private constructor. A live holder therefore
 * always has all its views non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class PartialRepaymentBinding {
  /**
   * Private and reached through getRoot. It is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText amountTextInputEditText;

  @NonNull
  public final TextInputLayout amountTextInputLayout;

  @NonNull
  public final ImageView arrowImageButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Button calculateRepaymentButton;

  @NonNull
  public final LinearLayout calculationDataLinearLayout;

  @NonNull
  public final TextView calculationTitleTextView;

  @NonNull
  public final ConstraintLayout dataConstraintLayout;

  @NonNull
  public final ImageView dateArrowImageView;

  @NonNull
  public final View dateBarView;

  @NonNull
  public final ConstraintLayout dateConstraintLayout;

  @NonNull
  public final TextView dateEnterTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView dateTitleTextView;

  @NonNull
  public final ConstraintLayout detailInfoConstraintLayout;

  @NonNull
  public final ExpandableLayout expandableLayout;

  /**
   * Nested holder for the loader child, built by ViewLoaderBinding.bind on the view found under
   * R.id.loader.
   */
  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final Button orderButton;

  @NonNull
  public final TextView paramsTextView;

  /**
   * Filled from an id in a different R class than the other fields, as the lookup in bind shows.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView typeTextView;

  /**
   * Typed as plain View, so whatever widget the layout places under R.id.view is accepted without
   * a cast failure.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ProgressBar viewCalculationProgressBar;

  /**
   * Private, so bind is the only way to build a holder. Every argument has already been
   * null-checked there.
   */
  private PartialRepaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText amountTextInputEditText,
      @NonNull TextInputLayout amountTextInputLayout, @NonNull ImageView arrowImageButton,
      @NonNull Guideline bottomGuideline, @NonNull Button calculateRepaymentButton,
      @NonNull LinearLayout calculationDataLinearLayout,
      @NonNull TextView calculationTitleTextView,
      @NonNull ConstraintLayout dataConstraintLayout, @NonNull ImageView dateArrowImageView,
      @NonNull View dateBarView, @NonNull ConstraintLayout dateConstraintLayout,
      @NonNull TextView dateEnterTextView, @NonNull TextView dateTextView,
      @NonNull TextView dateTitleTextView,
      @NonNull ConstraintLayout detailInfoConstraintLayout,
      @NonNull ExpandableLayout expandableLayout, @NonNull ViewLoaderBinding loader,
      @NonNull Button orderButton, @NonNull TextView paramsTextView, @NonNull ScrollView scrollView,
      @NonNull TextView typeTextView, @NonNull View view,
      @NonNull ProgressBar viewCalculationProgressBar) {
    this.rootView = rootView;
    this.amountTextInputEditText = amountTextInputEditText;
    this.amountTextInputLayout = amountTextInputLayout;
    this.arrowImageButton = arrowImageButton;
    this.bottomGuideline = bottomGuideline;
    this.calculateRepaymentButton = calculateRepaymentButton;
    this.calculationDataLinearLayout = calculationDataLinearLayout;
    this.calculationTitleTextView = calculationTitleTextView;
    this.dataConstraintLayout = dataConstraintLayout;
    this.dateArrowImageView = dateArrowImageView;
    this.dateBarView = dateBarView;
    this.dateConstraintLayout = dateConstraintLayout;
    this.dateEnterTextView = dateEnterTextView;
    this.dateTextView = dateTextView;
    this.dateTitleTextView = dateTitleTextView;
    this.detailInfoConstraintLayout = detailInfoConstraintLayout;
    this.expandableLayout = expandableLayout;
    this.loader = loader;
    this.orderButton = orderButton;
    this.paramsTextView = paramsTextView;
    this.scrollView = scrollView;
    this.typeTextView = typeTextView;
    this.view = view;
    this.viewCalculationProgressBar = viewCalculationProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialRepaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the inflater size the root from the container without
    // attaching it. attachToParent true with a null parent then fails at addView.
    View root = inflater.inflate(R.layout.fragment_partial_repayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialRepaymentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookups run in this order and the first null breaks out. If dateTextView and orderButton
    // are both absent, only dateTextView is reported, because it is checked earlier.
    missingId: {
      id = R.id.amount_text_input_edit_text;
      // The generic result is cast to the declared type at assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      TextInputEditText amountTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountTextInputEditText == null) {
        break missingId;
      }

      id = R.id.amount_text_input_layout;
      TextInputLayout amountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountTextInputLayout == null) {
        break missingId;
      }

      id = R.id.arrow_image_button;
      ImageView arrowImageButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageButton == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.calculateRepaymentButton;
      Button calculateRepaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (calculateRepaymentButton == null) {
        break missingId;
      }

      id = R.id.calculationDataLinearLayout;
      LinearLayout calculationDataLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (calculationDataLinearLayout == null) {
        break missingId;
      }

      id = R.id.calculationTitleTextView;
      TextView calculationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (calculationTitleTextView == null) {
        break missingId;
      }

      id = R.id.dataConstraintLayout;
      ConstraintLayout dataConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataConstraintLayout == null) {
        break missingId;
      }

      id = R.id.dateArrowImageView;
      ImageView dateArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (dateArrowImageView == null) {
        break missingId;
      }

      id = R.id.dateBarView;
      // Kept as plain View, so any widget type under this id passes.
      View dateBarView = ViewBindings.findChildViewById(rootView, id);
      if (dateBarView == null) {
        break missingId;
      }

      id = R.id.dateConstraintLayout;
      ConstraintLayout dateConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateConstraintLayout == null) {
        break missingId;
      }

      id = R.id.dateEnterTextView;
      TextView dateEnterTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateEnterTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateTitleTextView;
      TextView dateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      id = R.id.detailInfoConstraintLayout;
      ConstraintLayout detailInfoConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.expandableLayout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader is found as a plain View and then handed to ViewLoaderBinding.bind. Any
      // exception from that nested bind propagates directly and skips the missingId handling
      // below.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.orderButton;
      Button orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.paramsTextView;
      TextView paramsTextView = ViewBindings.findChildViewById(rootView, id);
      if (paramsTextView == null) {
        break missingId;
      }

      // The only id here taken from the push SDK's R class instead of the app's. The layout's
      // scroll view must carry that resource id or the lookup returns null.
      id = ru.elletra.push.sdk.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewCalculationProgressBar;
      ProgressBar viewCalculationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (viewCalculationProgressBar == null) {
        break missingId;
      }

      // The root cast runs last, after all twenty-three lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new PartialRepaymentBinding((ConstraintLayout) rootView, amountTextInputEditText,
          amountTextInputLayout, arrowImageButton, bottomGuideline, calculateRepaymentButton,
          calculationDataLinearLayout, calculationTitleTextView, dataConstraintLayout,
          dateArrowImageView, dateBarView, dateConstraintLayout, dateEnterTextView, dateTextView,
          dateTitleTextView, detailInfoConstraintLayout, expandableLayout, binding_loader,
          orderButton, paramsTextView, scrollView, typeTextView, view, viewCalculationProgressBar);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // it into a package:type/name string, and an id these resources do not know would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with the resource
    // name, for example "Missing required view with ID: " followed by the name of dateTextView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
