/*
 * Connects the agreement screen layout to typed fields. inflate builds the view tree from
 * activity_agreement_spb and hands its root to bind, which finds seven children by id and wraps
 * them together with the root. Callers that already hold the inflated tree can call bind directly.
 * Either path yields an object with every field set, or it throws, so no field is ever null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class AgreementSpbBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button connectSbpButton;

  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final Button skipSbpButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  private AgreementSpbBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button connectSbpButton, @NonNull WebView contentWebView,
      @NonNull ImageView logoImageView, @NonNull Button skipSbpButton,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.connectSbpButton = connectSbpButton;
    this.contentWebView = contentWebView;
    this.logoImageView = logoImageView;
    this.skipSbpButton = skipSbpButton;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no parent layout parameters and stays detached.
   */
  @NonNull
  public static AgreementSpbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementSpbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters; attaching happens separately below. When attachToParent is true the
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_agreement_spb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout; the cast in the return throws ClassCastException
   * otherwise, but only after all seven lookups have succeeded.
   */
  @NonNull
  public static AgreementSpbBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so only one absent id is ever
    // reported even if several are missing.
    missingId: {
      id = R.id.connect_sbp_button;
      Button connectSbpButton = ViewBindings.findChildViewById(rootView, id);
      if (connectSbpButton == null) {
        break missingId;
      }

      id = R.id.content_web_view;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.skip_sbp_button;
      Button skipSbpButton = ViewBindings.findChildViewById(rootView, id);
      if (skipSbpButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Each result is assigned straight to its declared type, so a view of another class under
      // this id fails with ClassCastException rather than returning null.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Searched from the root like every other view, so it is found wherever it sits in the tree,
      // including inside the toolbar.
      id = R.id.toolbar_title_text_view;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      return new AgreementSpbBinding((ConstraintLayout) rootView, connectSbpButton, contentWebView,
          logoImageView, skipSbpButton, titleTextView, toolbar, toolbarTitleTextView);
    }
    // For example, if title_text_view is absent, the message reads "Missing required view with ID:
    // <package>:id/title_text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
