/*
 * Wraps a view that is itself the loader layout; there are no child lookups, so bind only checks
 * for null and casts.
 */
package app.binding;

/**
 * A view binding object class for the layout named {@code loader}.
 */
public final class LoaderBinding {
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  @androidx.annotation.NonNull
  @SuppressWarnings("unused")
  public final android.widget.RelativeLayout loaderLayout;

  private LoaderBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView,
      @androidx.annotation.NonNull android.widget.RelativeLayout loaderLayout) {
    this.rootView = rootView;
    this.loaderLayout = loaderLayout;
  }

  @androidx.annotation.NonNull
  public static LoaderBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // The annotation does not stop a null at run time, so this check gives an explicit
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The loader layout is the root itself, so both fields point at the same object; a root that
    // is not a RelativeLayout throws ClassCastException here.
    android.widget.RelativeLayout loaderLayout = (android.widget.RelativeLayout) rootView;

    return new LoaderBinding((android.widget.RelativeLayout) rootView, loaderLayout);
  }
}
