/*
 * Binds the fragment_web_view layout: a WebView and a nested loader binding under a
 * ConstraintLayout root. inflate creates the view tree and passes the root to bind. bind throws a
 * NullPointerException naming the first of its two ids that it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltetro.android.R;

import androidx.viewbinding.ViewBindings;

public final class WebViewFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final WebView webView;

  private WebViewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewLoaderBinding loader, @NonNull WebView webView) {
    this.rootView = rootView;
    this.loader = loader;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the root is attached only through addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // ViewLoaderBinding.bind does the lookups inside the loader; the web_view check runs only
      // after it returns.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewFragmentBinding((ConstraintLayout) rootView, binding_loader, webView);
    }
    // For example, if loader is missing, web_view is never searched, and the message names loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
