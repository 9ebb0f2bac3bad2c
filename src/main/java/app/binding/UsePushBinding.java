/*
 * Binds the fragment_use_push_fragment layout, a ConstraintLayout with allow and not-allow
 * buttons, an image and title and description texts. inflate builds the tree and always hands it
 * to bind. bind looks up the five children in a fixed order and either returns a holder with every
 * field set or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.beltetro.android.R;

/**
 * A view binding object class for the layout named {@code fragment_use_push_fragment}.
 */
public final class UsePushBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The two buttons are told apart only by their ids; swapping those ids in the layout would still
   * bind without error but swap which field each button lands in.
   */
  @androidx.annotation.NonNull
  public final android.widget.Button allowPushButton;

  @androidx.annotation.NonNull
  public final android.widget.Button notAllowPushButton;

  @androidx.annotation.NonNull
  public final android.widget.TextView pushDescriptionTextView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView pushImageView;

  @androidx.annotation.NonNull
  public final android.widget.TextView pushTitleTextView;

  /**
   * Private; bind is the only caller and passes only views it found.
   */
  private UsePushBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.Button allowPushButton,
      @androidx.annotation.NonNull android.widget.Button notAllowPushButton,
      @androidx.annotation.NonNull android.widget.TextView pushDescriptionTextView,
      @androidx.annotation.NonNull android.widget.ImageView pushImageView,
      @androidx.annotation.NonNull android.widget.TextView pushTitleTextView) {
    this.rootView = rootView;
    this.allowPushButton = allowPushButton;
    this.notAllowPushButton = notAllowPushButton;
    this.pushDescriptionTextView = pushDescriptionTextView;
    this.pushImageView = pushImageView;
    this.pushTitleTextView = pushTitleTextView;
  }

  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static UsePushBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root keeps layout params suited to that
    // parent and is returned itself.
    View root = inflater.inflate(R.layout.fragment_use_push_fragment, parent, false);
    // Callers passing true must pass a parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static UsePushBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    // id is declared outside the block because the error path after it must read the last id
    // tried.
    missingId: {
      id = R.id.allow_push_button;
      Button allowPushButton = ViewBindings.findChildViewById(rootView, id);
      if (allowPushButton == null) {
        break missingId;
      }

      id = R.id.not_allow_push_button;
      Button notAllowPushButton = ViewBindings.findChildViewById(rootView, id);
      if (notAllowPushButton == null) {
        break missingId;
      }

      id = R.id.push_description_text_view;
      TextView pushDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushDescriptionTextView == null) {
        break missingId;
      }

      // The assignment checks that the view under push_image_view is an ImageView; another class
      // throws ClassCastException here.
      id = R.id.push_image_view;
      ImageView pushImageView = ViewBindings.findChildViewById(rootView, id);
      if (pushImageView == null) {
        break missingId;
      }

      id = R.id.push_title_text_view;
      TextView pushTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pushTitleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, so a root of another class fails only after the
      // five children were found.
      return new UsePushBinding((ConstraintLayout) rootView, allowPushButton, notAllowPushButton,
          pushDescriptionTextView, pushImageView, pushTitleTextView);
    }
    // If allow_push_button is missing, the first break fires with id still at
    // R.id.allow_push_button, so the message names it and none of the other four ids is checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and not caught here, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
