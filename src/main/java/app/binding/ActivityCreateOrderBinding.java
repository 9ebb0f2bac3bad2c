/*
 * Gives typed access to the views of the activity_create_order layout. The inflate methods turn
 * the layout into views and pass the root to bind. bind finds the six required children in order
 * and builds the nested loader binding from the included view. It throws a NullPointerException
 * naming the first child that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

public final class ActivityCreateOrderBinding {
  /**
   * Same object that getRoot() returns; bind casts the supplied view to ConstraintLayout only
   * after every child lookup has succeeded.
   */
  private final ConstraintLayout rootView;

  public final RelativeLayout back;

  public final TextView descriptionTextView;

  /**
   * Binding of the included loader layout, built from the view found under R.id.loader.
   */
  public final LoaderBinding loader;

  public final Button orderReferenceButton;

  public final TextView referenceNameTextView;

  public final SelectAccountView selectAccountView;

  private ActivityCreateOrderBinding(ConstraintLayout rootView, RelativeLayout back,
      TextView descriptionTextView, LoaderBinding loader, Button orderReferenceButton,
      TextView referenceNameTextView, SelectAccountView selectAccountView) {
    this.rootView = rootView;
    this.back = back;
    this.descriptionTextView = descriptionTextView;
    this.loader = loader;
    this.orderReferenceButton = orderReferenceButton;
    this.referenceNameTextView = referenceNameTextView;
    this.selectAccountView = selectAccountView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for callers that place the root themselves; no parent is involved and nothing
   * is attached.
   */
  public static ActivityCreateOrderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCreateOrderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate returning the layout root, which bind needs; with attachToParent
    // true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCreateOrderBinding bind(View rootView) {
    // Each failed lookup breaks out to report the id of the missing view.
    int id;
    missingId: {
      id = R.id.back;
      RelativeLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding loaderBinding = LoaderBinding.bind(loader);

      // This id is camelCase unlike the others, so a failure here reports orderReferenceButton as
      // the resource name.
      id = R.id.orderReferenceButton;
      Button orderReferenceButton = ViewBindings.findChildViewById(rootView, id);
      if (orderReferenceButton == null) {
        break missingId;
      }

      id = R.id.reference_name_text_view;
      TextView referenceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (referenceNameTextView == null) {
        break missingId;
      }

      id = R.id.select_account_view;
      SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountView == null) {
        break missingId;
      }

      return new ActivityCreateOrderBinding((ConstraintLayout) rootView, back, descriptionTextView,
          loaderBinding, orderReferenceButton, referenceNameTextView, selectAccountView);
    }
    // id holds whichever lookup ran last, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
