/*
 * Gives typed access to the views of the activity_sbp_approve layout through eighteen child
 * lookups; two of them, loader and toolbar, are wrapped in nested bindings. The inflate overloads
 * build the view tree and send its root through bind, which is also the entry point for a root
 * that already exists. bind resolves each id in a fixed order and keeps the current id in a local,
 * so the first absent view can be named. Only after all lookups succeed does it call the private
 * constructor, so every field of a returned instance is non-null. The root must be a
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.DoubleVerticalTextView;
import com.beltetro.android.view.custom_view.SelectAccountView;

import androidx.viewbinding.ViewBindings;

public final class SbpApproveBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DoubleVerticalTextView amountDoubleVerticalTextView;

  @NonNull
  public final DoubleVerticalTextView bankDoubleVerticalTextView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final DoubleVerticalTextView commissionDoubleVerticalTextView;

  @NonNull
  public final RelativeLayout dividerRelativeLayout;

  @NonNull
  public final RelativeLayout imageRelativeLayout;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final RelativeLayout infoMessageRelativeLayout;

  @NonNull
  public final TextView infoMessageTextView;

  @NonNull
  public final ViewLoaderBinding loader;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final DoubleVerticalTextView messageDoubleVerticalTextView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final DoubleVerticalTextView phoneDoubleVerticalTextView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SelectAccountView selectAccountView;

  @NonNull
  public final DoubleVerticalTextView senderFioDoubleVerticalTextView;

  @NonNull
  public final ToolbarBinding toolbar;

  private SbpApproveBinding(@NonNull ConstraintLayout rootView,
      @NonNull DoubleVerticalTextView amountDoubleVerticalTextView,
      @NonNull DoubleVerticalTextView bankDoubleVerticalTextView,
      @NonNull ImageView closeImageView,
      @NonNull DoubleVerticalTextView commissionDoubleVerticalTextView,
      @NonNull RelativeLayout dividerRelativeLayout,
      @NonNull RelativeLayout imageRelativeLayout, @NonNull ImageView infoImageView,
      @NonNull RelativeLayout infoMessageRelativeLayout, @NonNull TextView infoMessageTextView,
      @NonNull ViewLoaderBinding loader, @NonNull ImageView logoImageView,
      @NonNull DoubleVerticalTextView messageDoubleVerticalTextView, @NonNull Button nextButton,
      @NonNull DoubleVerticalTextView phoneDoubleVerticalTextView,
      @NonNull ScrollView scrollView, @NonNull SelectAccountView selectAccountView,
      @NonNull DoubleVerticalTextView senderFioDoubleVerticalTextView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.amountDoubleVerticalTextView = amountDoubleVerticalTextView;
    this.bankDoubleVerticalTextView = bankDoubleVerticalTextView;
    this.closeImageView = closeImageView;
    this.commissionDoubleVerticalTextView = commissionDoubleVerticalTextView;
    this.dividerRelativeLayout = dividerRelativeLayout;
    this.imageRelativeLayout = imageRelativeLayout;
    this.infoImageView = infoImageView;
    this.infoMessageRelativeLayout = infoMessageRelativeLayout;
    this.infoMessageTextView = infoMessageTextView;
    this.loader = loader;
    this.logoImageView = logoImageView;
    this.messageDoubleVerticalTextView = messageDoubleVerticalTextView;
    this.nextButton = nextButton;
    this.phoneDoubleVerticalTextView = phoneDoubleVerticalTextView;
    this.scrollView = scrollView;
    this.selectAccountView = selectAccountView;
    this.senderFioDoubleVerticalTextView = senderFioDoubleVerticalTextView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbpApproveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbpApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps attaching under the control of the flag. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sbp_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static SbpApproveBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // Each step stores the id before it searches, so after a break, id holds the view that was
      // not found; views are checked in the order of this sequence.
      id = R.id.amount_double_vertical_text_view;
      DoubleVerticalTextView amountDoubleVerticalTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountDoubleVerticalTextView == null) {
        break missingId;
      }

      id = R.id.bank_double_vertical_text_view;
      DoubleVerticalTextView bankDoubleVerticalTextView = ViewBindings.findChildViewById(rootView, id);
      if (bankDoubleVerticalTextView == null) {
        break missingId;
      }

      id = R.id.close_image_view;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      // The id is spelled comission_double_vertical_text_view, while the field is
      // commissionDoubleVerticalTextView. This lookup must use the same spelling as the id in the
      // layout.
      id = R.id.comission_double_vertical_text_view;
      DoubleVerticalTextView commissionDoubleVerticalTextView = ViewBindings.findChildViewById(rootView, id);
      if (commissionDoubleVerticalTextView == null) {
        break missingId;
      }

      id = R.id.divider_relative_layout;
      RelativeLayout dividerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dividerRelativeLayout == null) {
        break missingId;
      }

      id = R.id.image_relative_layout;
      RelativeLayout imageRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageRelativeLayout == null) {
        break missingId;
      }

      id = R.id.info_image_view;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.info_message_relative_layout;
      RelativeLayout infoMessageRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageRelativeLayout == null) {
        break missingId;
      }

      id = R.id.info_message_text_view;
      TextView infoMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoMessageTextView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // ViewLoaderBinding.bind does the lookups inside the loader view, so any failure there comes
      // from that call, not from this block's message.
      ViewLoaderBinding binding_loader = ViewLoaderBinding.bind(loader);

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.message_double_vertical_text_view;
      DoubleVerticalTextView messageDoubleVerticalTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageDoubleVerticalTextView == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.phone_double_vertical_text_view;
      DoubleVerticalTextView phoneDoubleVerticalTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneDoubleVerticalTextView == null) {
        break missingId;
      }

      // The field scrollView is bound to the id scroll_view, unlike the id scroll used in
      // ElviRixBinding.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_account_view;
      SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountView == null) {
        break missingId;
      }

      id = R.id.sender_fio_double_vertical_text_view;
      DoubleVerticalTextView senderFioDoubleVerticalTextView = ViewBindings.findChildViewById(rootView, id);
      if (senderFioDoubleVerticalTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because it is passed straight to ToolbarBinding.bind rather than
      // used as a widget.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Nineteen arguments in the same order as the constructor's parameters. Many share a type,
      // for example six DoubleVerticalTextViews, so swapping a pair would still compile but fill
      // the wrong fields.
      return new SbpApproveBinding((ConstraintLayout) rootView, amountDoubleVerticalTextView,
          bankDoubleVerticalTextView, closeImageView, commissionDoubleVerticalTextView,
          dividerRelativeLayout, imageRelativeLayout, infoImageView, infoMessageRelativeLayout,
          infoMessageTextView, binding_loader, logoImageView, messageDoubleVerticalTextView,
          nextButton, phoneDoubleVerticalTextView, scrollView, selectAccountView,
          senderFioDoubleVerticalTextView, binding_toolbar);
    }
    // Converts the stored id to its resource name. For example, if only next_button is missing,
    // every lookup before it succeeds, id is R.id.next_button at the break, and the exception
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
