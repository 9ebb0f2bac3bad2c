/*
 * Inflates the fragment_enter_pin layout and resolves its 23 required child views into final
 * fields, so callers get typed references instead of looking views up by id themselves. inflate
 * builds the view tree, optionally adds it to a parent, and then hands it to bind; bind can also
 * be called directly on a tree that already exists. bind looks up each id in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names it, so a
 * returned instance always has every field set. The loader_view include is exposed as its own
 * RelativeLayoutBinding rather than as a raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;

/**
 * Instances are created only through bind, because the constructor is private, and they keep no
 * state beyond the final view references.
 */
public final class EnterPinFragmentBinding {
    /**
     * Holds the same view object that was passed to bind, cast to RelativeLayout; it is private
     * and is reached through getRoot.
     */
    @NonNull private final RelativeLayout rootView;

    /**
     * Bound from R.id.attampts_count; the id is used as spelled, so renaming it in the layout
     * means changing the lookup in bind too.
     */
    @NonNull public final TextView attemptsCountTextView;

    @NonNull public final LinearLayout bottomButtonsPanel;

    /**
     * Each digit button, zero through nine, is bound from the id that spells out its digit
     * (R.id.eight here), not from the field name.
     */
    @NonNull public final Button eightButton;

    @NonNull public final TextView exitTextView;

    @NonNull public final LinearLayout firstGroup;

    @NonNull public final Button fiveButton;

    @NonNull public final Button fourButton;

    @NonNull public final LinearLayout fourthGroup;

    /**
     * Bound from R.id.keyboard; touchLayout and removeLayout likewise drop the Layout suffix in
     * their ids (touch, remove).
     */
    @NonNull public final RelativeLayout keyboardLayout;

    /**
     * Nested binding for the included layout with id loader_view, so its inner views are reached
     * through this object rather than through a plain View.
     */
    @NonNull public final RelativeLayoutBinding loaderView;

    @NonNull public final ImageView logoImageView;

    @NonNull public final Button nineButton;

    @NonNull public final Button oneButton;

    @NonNull public final LinearLayout pointLayout;

    @NonNull public final RelativeLayout removeLayout;

    @NonNull public final LinearLayout secondGroup;

    @NonNull public final Button sevenButton;

    @NonNull public final Button sixButton;

    @NonNull public final LinearLayout thirdGroup;

    @NonNull public final Button threeButton;

    @NonNull public final RelativeLayout touchLayout;

    @NonNull public final Button twoButton;

    @NonNull public final Button zeroButton;

    private EnterPinFragmentBinding(@NonNull RelativeLayout rootView,
        @NonNull TextView attemptsCountTextView, @NonNull LinearLayout bottomButtonsPanel,
        @NonNull Button eightButton, @NonNull TextView exitTextView,
        @NonNull LinearLayout firstGroup, @NonNull Button fiveButton, @NonNull Button fourButton,
        @NonNull LinearLayout fourthGroup, @NonNull RelativeLayout keyboardLayout,
        @NonNull RelativeLayoutBinding loaderView, @NonNull ImageView logoImageView,
        @NonNull Button nineButton, @NonNull Button oneButton, @NonNull LinearLayout pointLayout,
        @NonNull RelativeLayout removeLayout, @NonNull LinearLayout secondGroup,
        @NonNull Button sevenButton, @NonNull Button sixButton, @NonNull LinearLayout thirdGroup,
        @NonNull Button threeButton, @NonNull RelativeLayout touchLayout,
        @NonNull Button twoButton, @NonNull Button zeroButton) {
      this.rootView = rootView;
      this.attemptsCountTextView = attemptsCountTextView;
      this.bottomButtonsPanel = bottomButtonsPanel;
      this.eightButton = eightButton;
      this.exitTextView = exitTextView;
      this.firstGroup = firstGroup;
      this.fiveButton = fiveButton;
      this.fourButton = fourButton;
      this.fourthGroup = fourthGroup;
      this.keyboardLayout = keyboardLayout;
      this.loaderView = loaderView;
      this.logoImageView = logoImageView;
      this.nineButton = nineButton;
      this.oneButton = oneButton;
      this.pointLayout = pointLayout;
      this.removeLayout = removeLayout;
      this.secondGroup = secondGroup;
      this.sevenButton = sevenButton;
      this.sixButton = sixButton;
      this.thirdGroup = thirdGroup;
      this.threeButton = threeButton;
      this.touchLayout = touchLayout;
      this.twoButton = twoButton;
      this.zeroButton = zeroButton;
    }

    /**
     * Returns the view the binding was built from, which is the top of the inflated layout and not
     * a parent it may have been added to.
     */
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; with attachToParent true and a null
     * parent, the addView call throws a NullPointerException.
     */
    @NonNull
    public static EnterPinFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false still lets the inflater use parent to build the root's layout params, but it
      // makes inflate return the layout's own root instead of the parent, which is the view bind
      // must cast to RelativeLayout.
      View root = inflater.inflate(R.layout.fragment_enter_pin, parent, false);
      // Attaching is done here, after inflation, so that the object handed to bind is the layout
      // root whether or not it ends up in the parent.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Throws ClassCastException if rootView is not a RelativeLayout, and a NullPointerException if
     * any of the 23 ids is not found among its descendants.
     */
    @NonNull
    public static EnterPinFragmentBinding bind(@NonNull View rootView) {
      // Always holds the id currently being looked up, so when a check fails it identifies the
      // view that was missing.
      int id;
      // Any break out of this block skips the return and lands on the throw below; only a run in
      // which all 23 lookups succeed reaches the constructor.
      missingId: {
        id = R.id.attampts_count;
        // ViewBindings.findChildViewById returns null when no descendant of rootView has the id;
        // the assignment to the local's type is not checked here, so a view of another class under
        // this id would fail with a ClassCastException.
        TextView attemptsCountTextView = ViewBindings.findChildViewById(rootView, id);
        if (attemptsCountTextView == null) {
          break missingId;
        }

        id = R.id.bottom_buttons_panel;
        LinearLayout bottomButtonsPanel = ViewBindings.findChildViewById(rootView, id);
        if (bottomButtonsPanel == null) {
          break missingId;
        }

        id = R.id.eight;
        Button eightButton = ViewBindings.findChildViewById(rootView, id);
        if (eightButton == null) {
          break missingId;
        }

        id = R.id.exit;
        TextView exitTextView = ViewBindings.findChildViewById(rootView, id);
        if (exitTextView == null) {
          break missingId;
        }

        id = R.id.first_group;
        LinearLayout firstGroup = ViewBindings.findChildViewById(rootView, id);
        if (firstGroup == null) {
          break missingId;
        }

        id = R.id.five;
        Button fiveButton = ViewBindings.findChildViewById(rootView, id);
        if (fiveButton == null) {
          break missingId;
        }

        id = R.id.four;
        Button fourButton = ViewBindings.findChildViewById(rootView, id);
        if (fourButton == null) {
          break missingId;
        }

        id = R.id.fourth;
        LinearLayout fourthGroup = ViewBindings.findChildViewById(rootView, id);
        if (fourthGroup == null) {
          break missingId;
        }

        id = R.id.keyboard;
        RelativeLayout keyboardLayout = ViewBindings.findChildViewById(rootView, id);
        if (keyboardLayout == null) {
          break missingId;
        }

        id = R.id.loader_view;
        // The include is fetched as a plain View because only its presence is checked here; its
        // inner views are resolved by the nested binding on the next step.
        View loaderView = ViewBindings.findChildViewById(rootView, id);
        if (loaderView == null) {
          break missingId;
        }
        // Runs only after the null check above, so RelativeLayoutBinding.bind always receives an
        // existing view.
        RelativeLayoutBinding loaderView1 = RelativeLayoutBinding.bind(loaderView);

        id = R.id.logo;
        ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
        if (logoImageView == null) {
          break missingId;
        }

        id = R.id.nine;
        Button nineButton = ViewBindings.findChildViewById(rootView, id);
        if (nineButton == null) {
          break missingId;
        }

        id = R.id.one;
        Button oneButton = ViewBindings.findChildViewById(rootView, id);
        if (oneButton == null) {
          break missingId;
        }

        id = R.id.point_layout;
        LinearLayout pointLayout = ViewBindings.findChildViewById(rootView, id);
        if (pointLayout == null) {
          break missingId;
        }

        id = R.id.remove;
        RelativeLayout removeLayout = ViewBindings.findChildViewById(rootView, id);
        if (removeLayout == null) {
          break missingId;
        }

        id = R.id.second_group;
        LinearLayout secondGroup = ViewBindings.findChildViewById(rootView, id);
        if (secondGroup == null) {
          break missingId;
        }

        id = R.id.seven;
        Button sevenButton = ViewBindings.findChildViewById(rootView, id);
        if (sevenButton == null) {
          break missingId;
        }

        id = R.id.six;
        Button sixButton = ViewBindings.findChildViewById(rootView, id);
        if (sixButton == null) {
          break missingId;
        }

        id = R.id.third;
        LinearLayout thirdGroup = ViewBindings.findChildViewById(rootView, id);
        if (thirdGroup == null) {
          break missingId;
        }

        id = R.id.three;
        Button threeButton = ViewBindings.findChildViewById(rootView, id);
        if (threeButton == null) {
          break missingId;
        }

        id = R.id.touch;
        RelativeLayout touchLayout = ViewBindings.findChildViewById(rootView, id);
        if (touchLayout == null) {
          break missingId;
        }

        id = R.id.two;
        Button twoButton = ViewBindings.findChildViewById(rootView, id);
        if (twoButton == null) {
          break missingId;
        }

        id = R.id.zero;
        Button zeroButton = ViewBindings.findChildViewById(rootView, id);
        if (zeroButton == null) {
          break missingId;
        }

        // The cast applies to the view bind was given, so calling bind on a view whose root is not
        // a RelativeLayout fails here even when every child was found.
        return new EnterPinFragmentBinding((RelativeLayout) rootView, attemptsCountTextView,
            bottomButtonsPanel, eightButton, exitTextView, firstGroup, fiveButton, fourButton,
            fourthGroup, keyboardLayout, loaderView1, logoImageView, nineButton, oneButton,
            pointLayout, removeLayout, secondGroup, sevenButton, sixButton, thirdGroup, threeButton,
            touchLayout, twoButton, zeroButton);
      }
      // Example: if R.id.eight is absent, attampts_count and bottom_buttons_panel pass, id still
      // equals R.id.eight at the break, and the message ends with that id's full resource name in
      // package:id/eight form; if several views are missing, only the first one checked is
      // reported.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
