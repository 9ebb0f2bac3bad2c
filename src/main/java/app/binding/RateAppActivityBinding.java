/*
 * Inflates the rate_app_activity layout and binds its nine required views (clickable like, dislike
 * and close containers, their icons, a logo, a checkbox and two text views) into final fields.
 * Callers without a parent use the one-argument inflate; otherwise the three-argument form
 * inflates the layout, optionally attaches it, and delegates to bind. bind checks each id in turn
 * and throws a NullPointerException naming the first one it cannot find, so a returned binding
 * never has a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * Holds no state beyond the view references set once by the private constructor.
 */
public final class RateAppActivityBinding {
    /**
     * The same object bind received, after a cast to RelativeLayout, and returned unchanged by
     * getRoot.
     */
    @NonNull private final RelativeLayout rootView;

    /**
     * The like, dislike and close areas are bound as RelativeLayout containers, while their icons
     * are separate ImageView fields.
     */
    @NonNull public final RelativeLayout closeRelativeLayout;

    @NonNull public final ImageView dislikeImageView;

    @NonNull public final RelativeLayout dislikeRelativeLayout;

    @NonNull public final ImageView likeImageView;

    @NonNull public final RelativeLayout likeRelativeLayout;

    @NonNull public final ImageView logoImageView;

    /**
     * Bound from R.id.not_show_check_box; reading its checked state is left to callers.
     */
    @NonNull public final CheckBox notShowCheckBox;

    @NonNull public final TextView registrationHelpTextView;

    @NonNull public final TextView titleTextView;

    /**
     * Reached only from bind, after every argument has passed its null check.
     */
    private RateAppActivityBinding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout closeRelativeLayout, @NonNull ImageView dislikeImageView,
        @NonNull RelativeLayout dislikeRelativeLayout, @NonNull ImageView likeImageView,
        @NonNull RelativeLayout likeRelativeLayout, @NonNull ImageView logoImageView,
        @NonNull CheckBox notShowCheckBox, @NonNull TextView registrationHelpTextView,
        @NonNull TextView titleTextView) {
      this.rootView = rootView;
      this.closeRelativeLayout = closeRelativeLayout;
      this.dislikeImageView = dislikeImageView;
      this.dislikeRelativeLayout = dislikeRelativeLayout;
      this.likeImageView = likeImageView;
      this.likeRelativeLayout = likeRelativeLayout;
      this.logoImageView = logoImageView;
      this.notShowCheckBox = notShowCheckBox;
      this.registrationHelpTextView = registrationHelpTextView;
      this.titleTextView = titleTextView;
    }

    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates with no parent, so layout params that depend on a parent are not applied to the
     * root until it is attached elsewhere.
     */
    @NonNull
    public static RateAppActivityBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static RateAppActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Using false here keeps the return value as the layout root, which bind casts to
      // RelativeLayout, even when a parent is given.
      View root = inflater.inflate(R.layout.rate_app_activity, parent, false);
      // Adding to the parent happens after inflation, so with attachToParent true a null parent
      // causes a NullPointerException here.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Every one of the nine ids must be found below rootView, and rootView itself must be a
     * RelativeLayout, or this method throws.
     */
    @NonNull
    public static RateAppActivityBinding bind(@NonNull View rootView) {
      int id;
      // Each failed lookup breaks out of this block with id still holding the failing id, which
      // skips the constructor call and reaches the throw.
      missingId: {
        id = R.id.close_relative_layout;
        // findChildViewById returns null when no descendant of rootView has the id.
        RelativeLayout closeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
        if (closeRelativeLayout == null) {
          break missingId;
        }

        id = R.id.dislike_image_view;
        ImageView dislikeImageView = ViewBindings.findChildViewById(rootView, id);
        if (dislikeImageView == null) {
          break missingId;
        }

        id = R.id.dislike_relative_layout;
        RelativeLayout dislikeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
        if (dislikeRelativeLayout == null) {
          break missingId;
        }

        id = R.id.like_image_view;
        ImageView likeImageView = ViewBindings.findChildViewById(rootView, id);
        if (likeImageView == null) {
          break missingId;
        }

        id = R.id.like_relative_layout;
        RelativeLayout likeRelativeLayout = ViewBindings.findChildViewById(rootView, id);
        if (likeRelativeLayout == null) {
          break missingId;
        }

        id = R.id.logo_image_view;
        ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
        if (logoImageView == null) {
          break missingId;
        }

        id = R.id.not_show_check_box;
        CheckBox notShowCheckBox = ViewBindings.findChildViewById(rootView, id);
        if (notShowCheckBox == null) {
          break missingId;
        }

        id = R.id.registration_help_text_view;
        TextView registrationHelpTextView = ViewBindings.findChildViewById(rootView, id);
        if (registrationHelpTextView == null) {
          break missingId;
        }

        id = R.id.title_text_view;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          break missingId;
        }

        // Reached only when all nine lookups succeed; the cast of rootView is the last operation
        // here that can fail.
        return new RateAppActivityBinding((RelativeLayout) rootView, closeRelativeLayout,
            dislikeImageView, dislikeRelativeLayout, likeImageView, likeRelativeLayout, logoImageView,
            notShowCheckBox, registrationHelpTextView, titleTextView);
      }
      // Example: if only R.id.title_text_view is absent, the eight earlier checks pass and the
      // message names title_text_view through its full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
