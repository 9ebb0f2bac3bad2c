/*
 * Gives typed access to the views of the activity_between_my_accounts layout: the amount input,
 * its layout and title, two SelectAccountView pickers, a next button, and nested bindings for the
 * loader and the toolbar. A caller either calls inflate, which builds the layout and passes its
 * root to bind, or calls bind on a root it already has. bind looks up each child by id and returns
 * a binding only when every lookup succeeds. Otherwise it throws NullPointerException naming the
 * first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The constructor is private, so instances come only from bind, and each public field is final and
 * set once from views bind has already checked.
 */
public final class BetweenMyAccountsBinding {
  /**
   * This is the same object passed to bind, cast to ConstraintLayout, and it is reached only
   * through getRoot.
   */
  private final ConstraintLayout rootView;

  public final TextInputEditText amountEditText;

  public final TextInputLayout amountLayout;

  public final TextView amountTitleView;

  public final SelectAccountView creditAccountView;

  /**
   * This binding is built by RelativeLayoutBinding.bind from the view with id loader, so the
   * loader's own children are reached through it rather than through fields here.
   */
  public final RelativeLayoutBinding loaderBinding;

  public final Button nextButton;

  public final ToolbarBinding toolbarBinding;

  public final SelectAccountView writeOffAccountView;

  private BetweenMyAccountsBinding(ConstraintLayout rootView, TextInputEditText amountEditText,
      TextInputLayout amountLayout, TextView amountTitleView, SelectAccountView creditAccountView,
      RelativeLayoutBinding loaderBinding, Button nextButton, ToolbarBinding toolbarBinding,
      SelectAccountView writeOffAccountView) {
    this.rootView = rootView;
    this.amountEditText = amountEditText;
    this.amountLayout = amountLayout;
    this.amountTitleView = amountTitleView;
    this.creditAccountView = creditAccountView;
    this.loaderBinding = loaderBinding;
    this.nextButton = nextButton;
    this.toolbarBinding = toolbarBinding;
    this.writeOffAccountView = writeOffAccountView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in alphabetical order of id name, from amount_text_input_edit_text to
   * write_off_select_account_view. The first absent view ends the block, so if both next_button
   * and toolbar are missing, only next_button is reported. The root must be a ConstraintLayout;
   * otherwise the cast at the end throws ClassCastException, but only after every lookup has
   * passed.
   */
  public static BetweenMyAccountsBinding bind(View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.amount_text_input_edit_text;
      TextInputEditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.amount_text_input_layout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amount_title_text_view;
      TextView amountTitleView = ViewBindings.findChildViewById(rootView, id);
      if (amountTitleView == null) {
        break missingId;
      }

      id = R.id.credit_select_account_view;
      SelectAccountView creditAccountView = ViewBindings.findChildViewById(rootView, id);
      if (creditAccountView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }
      // The nested bind runs as soon as the loader is found and before next_button is checked, so
      // any failure inside it surfaces ahead of the later lookups.
      RelativeLayoutBinding loaderBinding = RelativeLayoutBinding.bind(loaderView);

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);

      id = R.id.write_off_select_account_view;
      SelectAccountView writeOffAccountView = ViewBindings.findChildViewById(rootView, id);
      if (writeOffAccountView == null) {
        break missingId;
      }

      return new BetweenMyAccountsBinding((ConstraintLayout) rootView, amountEditText, amountLayout,
          amountTitleView, creditAccountView, loaderBinding, nextButton, toolbarBinding,
          writeOffAccountView);
    }
    // getResourceName returns the full package:type/entry name, so a missing next_button gives a
    // message that ends in ":id/next_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * There is no parent and no attaching, so the root gets no layout params from a container until
   * someone adds it to one.
   */
  public static BetweenMyAccountsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BetweenMyAccountsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, because when it is true LayoutInflater returns the parent
    // instead of the inflated root, and bind needs the layout root. Attaching is done afterwards
    // by addView.
    View root = inflater.inflate(R.layout.activity_between_my_accounts, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
