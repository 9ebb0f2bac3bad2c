/*
 * Wraps the PDF action panel, whose RelativeLayout root holds save and send rows, an email icon, a
 * loader row and a PDF icon, as typed view fields. inflate builds the layout and passes the root
 * to bind. bind resolves the five children in a fixed order and either returns the filled holder
 * or throws with the name of the first id that did not resolve. Only a three-argument inflate
 * exists here, so callers always choose the parent and attach behaviour explicitly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class PdfActionTypeFileBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionSaveRelativeLayout;

  @NonNull
  public final RelativeLayout actionSendRelativeLayout;

  @NonNull
  public final ImageView emailImageView;

  @NonNull
  public final RelativeLayout loaderRelativeLayout;

  @NonNull
  public final ImageView pdfImageView;

  private PdfActionTypeFileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionSaveRelativeLayout,
      @NonNull RelativeLayout actionSendRelativeLayout, @NonNull ImageView emailImageView,
      @NonNull RelativeLayout loaderRelativeLayout, @NonNull ImageView pdfImageView) {
    this.rootView = rootView;
    this.actionSaveRelativeLayout = actionSaveRelativeLayout;
    this.actionSendRelativeLayout = actionSendRelativeLayout;
    this.emailImageView = emailImageView;
    this.loaderRelativeLayout = loaderRelativeLayout;
    this.pdfImageView = pdfImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfActionTypeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to derive layout params. Attaching is done by hand below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pdf_action_type_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfActionTypeFileBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Order matters for error reporting. If both action rows are missing, only the save row's id
    // is named, because it is looked up first.
    missingId: {
      id = R.id.action_save_relative_layout;
      // The lookup result is cast to RelativeLayout at assignment, so a different widget under
      // this id throws ClassCastException rather than going through the missingId path.
      RelativeLayout actionSaveRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionSaveRelativeLayout == null) {
        break missingId;
      }

      id = R.id.action_send_relative_layout;
      RelativeLayout actionSendRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionSendRelativeLayout == null) {
        break missingId;
      }

      id = R.id.email_image_view;
      ImageView emailImageView = ViewBindings.findChildViewById(rootView, id);
      if (emailImageView == null) {
        break missingId;
      }

      id = R.id.loader_relative_layout;
      RelativeLayout loaderRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderRelativeLayout == null) {
        break missingId;
      }

      id = R.id.pdf_image_view;
      ImageView pdfImageView = ViewBindings.findChildViewById(rootView, id);
      if (pdfImageView == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException after
      // the five lookups succeed.
      return new PdfActionTypeFileBinding((RelativeLayout) rootView, actionSaveRelativeLayout,
          actionSendRelativeLayout, emailImageView, loaderRelativeLayout, pdfImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
