/*
 * Holds direct references to the views of the custom dialog layout: a NestedScrollView root
 * containing a header image, a close button, a content frame and a bottom view. inflate creates
 * the tree and delegates to bind. bind finds the four children in order and either constructs the
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class CustomDialogBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final FrameLayout contentFrameLayout;

  @NonNull
  public final ImageView headerImageView;

  private CustomDialogBinding(@NonNull NestedScrollView rootView, @NonNull View bottomView,
      @NonNull ImageButton closeImageButton, @NonNull FrameLayout contentFrameLayout,
      @NonNull ImageView headerImageView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.closeImageButton = closeImageButton;
    this.contentFrameLayout = contentFrameLayout;
    this.headerImageView = headerImageView;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters while
    // this method decides on attachment itself. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookup order is bottom view, close button, content frame, header image. For example, if
    // both the close button and the header are absent, the error names only close_image_button,
    // because the block exits at the first null.
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.close_image_button;
      ImageButton closeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeImageButton == null) {
        break missingId;
      }

      id = R.id.content_frame_layout;
      FrameLayout contentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentFrameLayout == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      return new CustomDialogBinding((NestedScrollView) rootView, bottomView, closeImageButton,
          contentFrameLayout, headerImageView);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the exception
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
