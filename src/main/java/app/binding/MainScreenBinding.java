/*
 * Inflates and binds fragment_main_screen into final fields. inflate always inflates detached and
 * attaches only on request. bind then resolves five views in a fixed order, including a nested
 * lookup of the spinner inside the progress overlay. It either returns a full binding or throws
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * View binding of fragment_main_screen (MainScreenFragment, the "my credits" tab): toolbar,
 * stories row, credit groups and the progress overlay. Not the same as ActivityMainScreenBinding
 * (activity_main_screen).
 */
public final class MainScreenBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contractsRecyclerView;

  @NonNull
  public final ProgressLayout progressLayout;

  @NonNull
  public final RecyclerView storiesRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  private MainScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contractsRecyclerView, @NonNull ProgressLayout progressLayout,
      @NonNull RecyclerView storiesRecyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contractsRecyclerView = contractsRecyclerView;
    this.progressLayout = progressLayout;
    this.storiesRecyclerView = storiesRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_screen, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error after the block names the one that failed.
    int id;
    missingId: {
      id = R.id.contracts_recycler_view;
      RecyclerView contractsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contractsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // The spinner is searched only inside progressView, so a progress_bar elsewhere in the
      // layout does not count. If the overlay exists without one, the message names progress_bar,
      // not progress_layout.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(progressView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stories_recycler_view;
      RecyclerView storiesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (storiesRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException; the overlay and
      // its spinner are paired into one ProgressLayout.
      return new MainScreenBinding((RelativeLayout) rootView, contractsRecyclerView,
          new ProgressLayout(progressView, progressBar), storiesRecyclerView, toolbar);
    }
    // Reached only through a break, with id still set to the lookup that returned null; for
    // example, a missing toolbar leaves id at R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The progress overlay: its layout and the spinner inside it. */
  public static final class ProgressLayout {
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Package-private: only bind builds it, after both views were found.
     */
    ProgressLayout(@NonNull RelativeLayout layout, @NonNull ProgressBar progressBar) {
      this.layout = layout;
      this.progressBar = progressBar;
    }
  }
}
