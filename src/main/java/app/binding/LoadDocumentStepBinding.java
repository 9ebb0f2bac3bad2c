/*
 * Gives typed access to the views of the load-document step screen, whose top element is a
 * ScrollView. inflate builds the tree and passes it to bind, which finds each required child in a
 * fixed order. bind turns the loader, numbered-steps and toolbar subtrees into nested binding
 * objects and assembles the result through the private constructor. The root is taken directly by
 * cast, not looked up, and is exposed twice: through getRoot and through the scrollView field. A
 * missing required child makes bind throw with that child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class LoadDocumentStepBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button loadButton;

  @NonNull
  public final ViewLoaderBinding loader;

  /**
   * Not found by id: bind fills it by casting the root, so it always equals getRoot().
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView sizeAndTypeDescriptionTextView;

  @NonNull
  public final TextView stepCountTextView;

  @NonNull
  public final RelativeLayout stepDescriptionLayout;

  @NonNull
  public final TextView stepDescriptionTextView;

  /**
   * A nested NumberedStepsBinding built from the view under this id; its inner views are reached
   * through that binding's fields.
   */
  @NonNull
  public final NumberedStepsBinding stepDescriptionTextViewForPledgeAgreement;

  @NonNull
  public final ToolbarWithTitleBinding toolbar;

  private LoadDocumentStepBinding(@NonNull ScrollView rootView, @NonNull Button loadButton,
      @NonNull ViewLoaderBinding loader, @NonNull ScrollView scrollView,
      @NonNull TextView sizeAndTypeDescriptionTextView, @NonNull TextView stepCountTextView,
      @NonNull RelativeLayout stepDescriptionLayout, @NonNull TextView stepDescriptionTextView,
      @NonNull NumberedStepsBinding stepDescriptionTextViewForPledgeAgreement,
      @NonNull ToolbarWithTitleBinding toolbar) {
    this.rootView = rootView;
    this.loadButton = loadButton;
    this.loader = loader;
    this.scrollView = scrollView;
    this.sizeAndTypeDescriptionTextView = sizeAndTypeDescriptionTextView;
    this.stepCountTextView = stepCountTextView;
    this.stepDescriptionLayout = stepDescriptionLayout;
    this.stepDescriptionTextView = stepDescriptionTextView;
    this.stepDescriptionTextViewForPledgeAgreement = stepDescriptionTextViewForPledgeAgreement;
    this.toolbar = toolbar;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadDocumentStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent-derived layout params; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadDocumentStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the parent only a source of layout params; attachment happens by the
    // addView below, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.activity_load_document_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadDocumentStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters: load_button and loader are checked first, then the root cast, then the rest.
    // A non-ScrollView root therefore fails with ClassCastException even when later ids are also
    // missing.
    missingId: {
      id = R.id.load_button;
      Button loadButton = ViewBindings.findChildViewById(rootView, id);
      if (loadButton == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      // The root's own id is not searched for; the root is cast instead, so this line cannot take
      // the missing-view path.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.size_and_type_description_text_view;
      TextView sizeAndTypeDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sizeAndTypeDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.step_count_text_view;
      TextView stepCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepCountTextView == null) {
        break missingId;
      }

      // This id and stepDescriptionTextViewForPledgeAgreement use camelCase while the others use
      // snake_case; each R.id name must match the layout exactly.
      id = R.id.stepDescriptionLayout;
      RelativeLayout stepDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.step_description_text_view;
      TextView stepDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.stepDescriptionTextViewForPledgeAgreement;
      View stepDescriptionTextViewForPledgeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (stepDescriptionTextViewForPledgeAgreement == null) {
        break missingId;
      }
      // The nested bind runs before toolbar is checked, so a failure inside NumberedStepsBinding
      // surfaces ahead of a missing toolbar.
      NumberedStepsBinding binding_stepDescriptionTextViewForPledgeAgreement = NumberedStepsBinding.bind(stepDescriptionTextViewForPledgeAgreement);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarWithTitleBinding binding_toolbar = ToolbarWithTitleBinding.bind(toolbar);

      // rootView is cast a second time here for the private root field; scrollView holds the same
      // object from the earlier cast.
      return new LoadDocumentStepBinding((ScrollView) rootView, loadButton, binding_loader,
          scrollView, sizeAndTypeDescriptionTextView, stepCountTextView, stepDescriptionLayout,
          stepDescriptionTextView, binding_stepDescriptionTextViewForPledgeAgreement, binding_toolbar);
    }
    // The message carries the full package:id/name form of whichever id was stored last before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
