/*
 * Binds the load-documents step screen, whose RelativeLayout root holds step count and description
 * texts, an add-file text, a check layout, a files RecyclerView, an image and a load button, plus
 * two included subtrees for the loader and the toolbar. inflate creates the tree, and bind
 * resolves every child by id. bind wraps the loader view in a RelativeLayoutBinding and the
 * toolbar view in a ToolbarWithTitleBinding. Construction succeeds only when all nine lookups
 * return a view; the first null aborts with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class LoadDocumentsStepEditBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addFileText;

  @NonNull
  public final ConstraintLayout checkLayout;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button loadButton;

  /**
   * Nested binding over the subtree found under the loader id; its views are reached through it
   * rather than through fields of this class.
   */
  @NonNull
  public final RelativeLayoutBinding loaderLayout;

  /**
   * This is the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView stepCountText;

  @NonNull
  public final TextView stepDescriptionText;

  @NonNull
  public final ToolbarWithTitleBinding toolbar;

  private LoadDocumentsStepEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addFileText, @NonNull ConstraintLayout checkLayout,
      @NonNull RecyclerView filesRecyclerView, @NonNull ImageView imageView,
      @NonNull Button loadButton, @NonNull RelativeLayoutBinding loaderLayout,
      @NonNull RelativeLayout rootContainer, @NonNull TextView stepCountText,
      @NonNull TextView stepDescriptionText, @NonNull ToolbarWithTitleBinding toolbar) {
    this.rootView = rootView;
    this.addFileText = addFileText;
    this.checkLayout = checkLayout;
    this.filesRecyclerView = filesRecyclerView;
    this.imageView = imageView;
    this.loadButton = loadButton;
    this.loaderLayout = loaderLayout;
    this.rootContainer = rootContainer;
    this.stepCountText = stepCountText;
    this.stepDescriptionText = stepDescriptionText;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadDocumentsStepEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent and nothing attached; callers must add getRoot() to a
    // hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadDocumentsStepEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_load_documents_step_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadDocumentsStepEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.add_file_text_view;
      TextView addFileText = ViewBindings.findChildViewById(rootView, id);
      if (addFileText == null) {
        break missingId;
      }

      id = R.id.check_constraint_layout;
      ConstraintLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.files_recycler_view;
      RecyclerView filesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.load_button;
      Button loadButton = ViewBindings.findChildViewById(rootView, id);
      if (loadButton == null) {
        break missingId;
      }

      id = R.id.loader;
      // Fetched as a plain View because it is only passed to RelativeLayoutBinding.bind, which
      // returns the nested binding for it.
      View loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }
      RelativeLayoutBinding loaderLayout = RelativeLayoutBinding.bind(loaderView);

      // Nothing is looked up here: the root itself is reused, so id is left unchanged and a later
      // failure still reports its own later id. A root that is not a RelativeLayout throws
      // ClassCastException at this cast, before the remaining lookups run.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.step_count_text_view;
      TextView stepCountText = ViewBindings.findChildViewById(rootView, id);
      if (stepCountText == null) {
        break missingId;
      }

      id = R.id.step_description_text_view;
      TextView stepDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (stepDescriptionText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar follows the loader pattern: the raw view is null-checked first, then passed to
      // ToolbarWithTitleBinding.bind. A missing toolbar is therefore reported by its id rather
      // than failing inside the nested bind.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarWithTitleBinding toolbar = ToolbarWithTitleBinding.bind(toolbarView);

      return new LoadDocumentsStepEditBinding((RelativeLayout) rootView, addFileText, checkLayout,
          filesRecyclerView, imageView, loadButton, loaderLayout, rootContainer, stepCountText,
          stepDescriptionText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
