/*
 * Wraps the additional-services message screen, whose ConstraintLayout root holds a loader block,
 * an OK text view and a web view, so callers can reach these views as typed fields. Both inflate
 * overloads inflate the layout and pass the result to bind. bind looks up each child by id in a
 * fixed order. It either builds the holder or throws with the name of the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class AdditionalServicesMessageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final WebView webView;

  private AdditionalServicesMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewLoaderBinding loader, @NonNull TextView okButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loader = loader;
    this.okButton = okButton;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalServicesMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalServicesMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching happens
    // separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_additional_services_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalServicesMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader child is wrapped in its own nested ViewLoaderBinding instead of being kept as a
      // raw view. An exception thrown inside that call propagates unchanged and does not go
      // through the missingId path.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds and needs the root to be a
      // ConstraintLayout; any other root type throws ClassCastException.
      return new AdditionalServicesMessageBinding((ConstraintLayout) rootView, binding_loader,
          okButton, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
