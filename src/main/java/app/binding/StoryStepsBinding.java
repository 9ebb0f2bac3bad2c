/*
 * Exposes the views of the fragment_story_steps layout: a close icon, two plain views for next and
 * previous, a frame for step content, a StoriesProgressView and a progress bar. inflate creates
 * the tree without letting the inflater attach it and passes the root to bind, and bind can also
 * take a root from elsewhere. bind resolves the six ids in order and returns only when all exist,
 * casting the root to RelativeLayout last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.StoriesProgressView;

/**
 * A view binding object class for the layout named {@code fragment_story_steps}.
 */
public final class StoryStepsBinding {
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView closeStoriesImageView;

  /**
   * Typed as plain View, as is previousView, so bind accepts any view class under next_view and
   * previous_view and checks only that they exist.
   */
  @androidx.annotation.NonNull
  public final android.view.View nextView;

  @androidx.annotation.NonNull
  public final android.view.View previousView;

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout stepContentFrameLayout;

  /**
   * An app custom view; bind requires the view under stories_progress_view to be of exactly this
   * class or a subclass.
   */
  @androidx.annotation.NonNull
  public final com.beltetro.android.view.custom_view.StoriesProgressView storiesProgressView;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar storyLoaderView;

  /**
   * Private, so holders come only from bind with every view already found.
   */
  private StoryStepsBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageView closeStoriesImageView,
      @androidx.annotation.NonNull android.view.View nextView,
      @androidx.annotation.NonNull android.view.View previousView,
      @androidx.annotation.NonNull android.widget.FrameLayout stepContentFrameLayout,
      @androidx.annotation.NonNull com.beltetro.android.view.custom_view.StoriesProgressView storiesProgressView,
      @androidx.annotation.NonNull android.widget.ProgressBar storyLoaderView) {
    this.rootView = rootView;
    this.closeStoriesImageView = closeStoriesImageView;
    this.nextView = nextView;
    this.previousView = previousView;
    this.stepContentFrameLayout = stepContentFrameLayout;
    this.storiesProgressView = storiesProgressView;
    this.storyLoaderView = storyLoaderView;
  }

  @androidx.annotation.NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static StoryStepsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching is left to the next lines so
    // the inflater returns the root itself.
    View root = inflater.inflate(R.layout.fragment_story_steps, parent, false);
    // A true flag with a null parent throws from addView, after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static StoryStepsBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The lookup order below decides which id is reported when several are missing.
    missingId: {
      id = R.id.close_stories_image_view;
      ImageView closeStoriesImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeStoriesImageView == null) {
        break missingId;
      }

      // No cast risk here: the local is a plain View, so only absence can fail.
      id = R.id.next_view;
      View nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.previous_view;
      View previousView = ViewBindings.findChildViewById(rootView, id);
      if (previousView == null) {
        break missingId;
      }

      id = R.id.step_content_frame_layout;
      FrameLayout stepContentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepContentFrameLayout == null) {
        break missingId;
      }

      id = R.id.stories_progress_view;
      // Assignment to StoriesProgressView checks the view's class, so a different view under this
      // id throws ClassCastException rather than the missing-view error.
      StoriesProgressView storiesProgressView = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgressView == null) {
        break missingId;
      }

      id = R.id.story_loader_view;
      ProgressBar storyLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (storyLoaderView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a RelativeLayout fails at
      // this cast.
      return new StoryStepsBinding((RelativeLayout) rootView, closeStoriesImageView, nextView,
          previousView, stepContentFrameLayout, storiesProgressView, storyLoaderView);
    }
    // Example: if close_stories_image_view and next_view exist but previous_view does not, id
    // holds R.id.previous_view, the message names it, and the last three ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
