/*
 * Binds the fragment_use_touch_fragment layout: a biometry image, a title and description, two
 * text views for using or skipping touch, and the bottom panel containing them. Unlike the other
 * screens, its root is a RelativeLayout, and getRoot is typed accordingly. inflate creates the
 * tree and delegates to bind. bind resolves the six ids in order and either builds the binding or
 * throws naming the first id it did not find. Only the three-argument inflate is provided, so
 * callers always choose a parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

public final class UseTouchFragmentBinding {
  /**
   * Typed as RelativeLayout because the layout's root is one; bind casts to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A container reference, kept alongside the two text views looked up separately by their own
   * ids.
   */
  @NonNull
  public final LinearLayout bottomButtonsPanel;

  @NonNull
  public final ImageView imageBiometry;

  @NonNull
  public final TextView skipUseTouch;

  @NonNull
  public final TextView useTouch;

  @NonNull
  public final TextView useTouchIdDescription;

  @NonNull
  public final TextView useTouchIdTitle;

  private UseTouchFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomButtonsPanel, @NonNull ImageView imageBiometry,
      @NonNull TextView skipUseTouch, @NonNull TextView useTouch,
      @NonNull TextView useTouchIdDescription, @NonNull TextView useTouchIdTitle) {
    this.rootView = rootView;
    this.bottomButtonsPanel = bottomButtonsPanel;
    this.imageBiometry = imageBiometry;
    this.skipUseTouch = skipUseTouch;
    this.useTouch = useTouch;
    this.useTouchIdDescription = useTouchIdDescription;
    this.useTouchIdTitle = useTouchIdTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UseTouchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent only provides layout params, and a
    // true attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.fragment_use_touch_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UseTouchFragmentBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      // Checks run in this order, so bottom_buttons_panel is reported first if several ids are
      // absent. For example, with image_biometry and use_touch both missing, the message names
      // image_biometry.
      id = R.id.bottom_buttons_panel;
      LinearLayout bottomButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsPanel == null) {
        break missingId;
      }

      id = R.id.image_biometry;
      ImageView imageBiometry = ViewBindings.findChildViewById(rootView, id);
      if (imageBiometry == null) {
        break missingId;
      }

      id = R.id.skip_use_touch;
      TextView skipUseTouch = ViewBindings.findChildViewById(rootView, id);
      if (skipUseTouch == null) {
        break missingId;
      }

      id = R.id.use_touch;
      TextView useTouch = ViewBindings.findChildViewById(rootView, id);
      if (useTouch == null) {
        break missingId;
      }

      id = R.id.use_touch_id_description;
      TextView useTouchIdDescription = ViewBindings.findChildViewById(rootView, id);
      if (useTouchIdDescription == null) {
        break missingId;
      }

      id = R.id.use_touch_id_title;
      TextView useTouchIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (useTouchIdTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a ConstraintLayout or any other root throws
      // ClassCastException here.
      return new UseTouchFragmentBinding((RelativeLayout) rootView, bottomButtonsPanel, imageBiometry,
          skipUseTouch, useTouch, useTouchIdDescription, useTouchIdTitle);
    }
    // Only a failed lookup's break leads here. The resource name of the id that came back null
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
