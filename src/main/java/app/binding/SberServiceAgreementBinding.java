/*
 * Binds the activity_sber_service_agreement layout and exposes three RelativeLayout containers, a
 * PDFView and a nested loader binding. inflate produces the root and passes it to bind. bind
 * checks five ids in a fixed order and throws at the first absent one, so every instance has all
 * its fields set. The root must be a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltetro.android.R;
import com.github.barteksc.pdfviewer.PDFView;

import androidx.viewbinding.ViewBindings;

public final class SberServiceAgreementBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout buttonsRelativeLayout;

  @NonNull
  public final RelativeLayout laterRelativeLayout;

  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final RelativeLayout postRelativeLayout;

  private SberServiceAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout buttonsRelativeLayout, @NonNull RelativeLayout laterRelativeLayout,
      @NonNull ViewLoaderBinding loader, @NonNull PDFView pdfView,
      @NonNull RelativeLayout postRelativeLayout) {
    this.rootView = rootView;
    this.buttonsRelativeLayout = buttonsRelativeLayout;
    this.laterRelativeLayout = laterRelativeLayout;
    this.loader = loader;
    this.pdfView = pdfView;
    this.postRelativeLayout = postRelativeLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SberServiceAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so there are no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SberServiceAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_sber_service_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SberServiceAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // The order of these checks decides which id is reported when more than one view is absent.
      id = R.id.buttons_relative_layout;
      RelativeLayout buttonsRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsRelativeLayout == null) {
        break missingId;
      }

      id = R.id.later_relative_layout;
      RelativeLayout laterRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (laterRelativeLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The lookups inside the loader happen in ViewLoaderBinding.bind, separately from this
      // block.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.post_relative_layout;
      RelativeLayout postRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postRelativeLayout == null) {
        break missingId;
      }

      return new SberServiceAgreementBinding((ConstraintLayout) rootView, buttonsRelativeLayout,
          laterRelativeLayout, binding_loader, pdfView, postRelativeLayout);
    }
    // For example, if pdf_view is absent, id holds R.id.pdf_view at the break, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
