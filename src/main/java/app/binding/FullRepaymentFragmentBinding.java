/*
 * Inflates the fragment_full_repayment layout and binds its 16 required views, among them a
 * Guideline, two plain Views and a ProgressBar, into final fields. inflate creates the tree and
 * passes it to bind, which checks each id in turn and throws a NullPointerException naming the
 * first missing one, so a constructed instance never has a null field. The loader include is
 * exposed as a ViewLoaderBinding, and the root is exposed as a ConstraintLayout through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * The only way to get an instance is through bind, directly or via inflate, since the constructor
 * is private.
 */
public final class FullRepaymentFragmentBinding {
    /**
     * Set to the view passed to bind after a cast to ConstraintLayout; the binding holds no
     * mutable state.
     */
    @NonNull private final ConstraintLayout rootView;

    /**
     * Typed as a plain View because the lookup accepts any view class under R.id.bankBarView; the
     * field named view below is handled the same way with R.id.view.
     */
    @NonNull public final View bankBarView;

    /**
     * A Guideline is a ConstraintLayout helper view, so it is found by id like any other child
     * view.
     */
    @NonNull public final Guideline bottomGuideline;

    @NonNull public final Button calculateRepaymentButton;

    /**
     * Bound from R.id.calculationDataLinearLayout, whose name differs from the field's.
     */
    @NonNull public final LinearLayout calculationDataLayout;

    @NonNull public final TextView calculationTitleTextView;

    @NonNull public final ConstraintLayout dataConstraintLayout;

    @NonNull public final ConstraintLayout dateConstraintLayout;

    @NonNull public final TextView dateRepaymentTextView;

    @NonNull public final TextView dateRepaymentTitleTextView;

    @NonNull public final TextView informationTextView;

    /**
     * Nested binding built from the view with id loader; the same id name is looked up by
     * TransactionDetailActivityBinding against its own tree.
     */
    @NonNull public final ViewLoaderBinding loaderBinding;

    @NonNull public final Button orderButton;

    @NonNull public final TextView paramsTextView;

    @NonNull public final TextView smallDateRepaymentTitleTextView;

    @NonNull public final View view;

    /**
     * Bound from R.id.viewCalculationProgressBar; it is the last field checked in bind, so it is
     * reported only when every earlier id is present.
     */
    @NonNull public final ProgressBar calculationProgressBar;

    /**
     * Receives arguments only from bind, which has already rejected nulls, so every public field
     * is non-null once construction finishes.
     */
    private FullRepaymentFragmentBinding(@NonNull ConstraintLayout rootView,
        @NonNull View bankBarView, @NonNull Guideline bottomGuideline,
        @NonNull Button calculateRepaymentButton, @NonNull LinearLayout calculationDataLayout,
        @NonNull TextView calculationTitleTextView,
        @NonNull ConstraintLayout dataConstraintLayout,
        @NonNull ConstraintLayout dateConstraintLayout, @NonNull TextView dateRepaymentTextView,
        @NonNull TextView dateRepaymentTitleTextView, @NonNull TextView informationTextView,
        @NonNull ViewLoaderBinding loaderBinding, @NonNull Button orderButton,
        @NonNull TextView paramsTextView, @NonNull TextView smallDateRepaymentTitleTextView,
        @NonNull View view, @NonNull ProgressBar calculationProgressBar) {
      this.rootView = rootView;
      this.bankBarView = bankBarView;
      this.bottomGuideline = bottomGuideline;
      this.calculateRepaymentButton = calculateRepaymentButton;
      this.calculationDataLayout = calculationDataLayout;
      this.calculationTitleTextView = calculationTitleTextView;
      this.dataConstraintLayout = dataConstraintLayout;
      this.dateConstraintLayout = dateConstraintLayout;
      this.dateRepaymentTextView = dateRepaymentTextView;
      this.dateRepaymentTitleTextView = dateRepaymentTitleTextView;
      this.informationTextView = informationTextView;
      this.loaderBinding = loaderBinding;
      this.orderButton = orderButton;
      this.paramsTextView = paramsTextView;
      this.smallDateRepaymentTitleTextView = smallDateRepaymentTitleTextView;
      this.view = view;
      this.calculationProgressBar = calculationProgressBar;
    }

    /**
     * Returns the ConstraintLayout that bind received, not any parent it may have been attached
     * to.
     */
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * Requires a non-null parent when attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static FullRepaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the returned view is the layout root that bind needs, while a
      // non-null parent still supplies layout params for it.
      View root = inflater.inflate(R.layout.fragment_full_repayment, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Throws ClassCastException when rootView is not a ConstraintLayout, and NullPointerException
     * when any of the 16 ids is missing below it.
     */
    @NonNull
    public static FullRepaymentFragmentBinding bind(@NonNull View rootView) {
      int id;
      // A labeled block stands in for a chain of early returns: each failed lookup breaks out with
      // id still set, and reaching the end of the block means every lookup succeeded.
      missingId: {
        id = R.id.bankBarView;
        // A null result means no descendant of rootView carries this id.
        View bankBarView = ViewBindings.findChildViewById(rootView, id);
        if (bankBarView == null) {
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
        LinearLayout calculationDataLayout = ViewBindings.findChildViewById(rootView, id);
        if (calculationDataLayout == null) {
          break missingId;
        }

        id = R.id.calculationTitleTextView;
        TextView calculationTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (calculationTitleTextView == null) {
          break missingId;
        }

        id = R.id.data_constraint_layout;
        ConstraintLayout dataConstraintLayout = ViewBindings.findChildViewById(rootView, id);
        if (dataConstraintLayout == null) {
          break missingId;
        }

        id = R.id.dateConstraintLayout;
        ConstraintLayout dateConstraintLayout = ViewBindings.findChildViewById(rootView, id);
        if (dateConstraintLayout == null) {
          break missingId;
        }

        id = R.id.dateRepaymentTextView;
        TextView dateRepaymentTextView = ViewBindings.findChildViewById(rootView, id);
        if (dateRepaymentTextView == null) {
          break missingId;
        }

        id = R.id.dateRepaymentTitleTextView;
        TextView dateRepaymentTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (dateRepaymentTitleTextView == null) {
          break missingId;
        }

        id = R.id.informationTextView;
        TextView informationTextView = ViewBindings.findChildViewById(rootView, id);
        if (informationTextView == null) {
          break missingId;
        }

        id = R.id.loader;
        // Only the presence of the include's root is checked here; the nested binding is built
        // from it on the following line.
        View loader = ViewBindings.findChildViewById(rootView, id);
        if (loader == null) {
          break missingId;
        }
        ViewLoaderBinding loaderBinding1 = ViewLoaderBinding.bind(loader);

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

        id = R.id.smallDateRepaymentTitleTextView;
        TextView smallDateRepaymentTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (smallDateRepaymentTitleTextView == null) {
          break missingId;
        }

        id = R.id.view;
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
          break missingId;
        }

        id = R.id.viewCalculationProgressBar;
        ProgressBar calculationProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (calculationProgressBar == null) {
          break missingId;
        }

        // All 16 lookups have passed at this point; the cast of rootView is the last step that can
        // fail.
        return new FullRepaymentFragmentBinding((ConstraintLayout) rootView, bankBarView,
            bottomGuideline, calculateRepaymentButton, calculationDataLayout,
            calculationTitleTextView, dataConstraintLayout, dateConstraintLayout,
            dateRepaymentTextView, dateRepaymentTitleTextView, informationTextView, loaderBinding1,
            orderButton, paramsTextView, smallDateRepaymentTitleTextView, view,
            calculationProgressBar);
      }
      // Example: with R.id.loader missing, the ten earlier checks succeed, id equals R.id.loader
      // when the break happens, and the exception text ends with that id's full resource name,
      // which names the view without needing a debugger.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
