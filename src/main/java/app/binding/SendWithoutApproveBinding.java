/*
 * Wraps the send-without-approval screen, with bank and title texts, a logo, a personal-data
 * consent checkbox and row, an account picker, tariffs text, a send button and a loader, on a
 * RelativeLayout root. Both inflate overloads lead to bind. bind resolves thirteen children in a
 * fixed order, wraps the loader in a nested RelativeLayoutBinding and throws with the first id it
 * cannot find. A built holder therefore has every field non-null, and getRoot returns the root
 * that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

public final class SendWithoutApproveBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bankTextView;

  /**
   * Unlike the other screens' loaders, this one is a RelativeLayoutBinding, built from the view
   * under R.id.loader.
   */
  @NonNull
  public final RelativeLayoutBinding loader;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RelativeLayout notYetRelativeLayout;

  @NonNull
  public final CheckBox personalCheckBox;

  @NonNull
  public final RelativeLayout personalDataRelativeLayout;

  @NonNull
  public final TextView personalTextView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The app's own SelectAccountView type. The view under this id must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SelectAccountView selectAccountView;

  /**
   * Declared as Button, so the view under send_without_approve_relative_layout must be a Button or
   * a subclass.
   */
  @NonNull
  public final Button sendWithoutApproveRelativeLayout;

  @NonNull
  public final TextView tariffsTextView;

  @NonNull
  public final TextView titleDescriptionTextView;

  @NonNull
  public final TextView titleTextView;

  private SendWithoutApproveBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bankTextView, @NonNull RelativeLayoutBinding loader,
      @NonNull ImageView logoImageView, @NonNull RelativeLayout notYetRelativeLayout,
      @NonNull CheckBox personalCheckBox, @NonNull RelativeLayout personalDataRelativeLayout,
      @NonNull TextView personalTextView, @NonNull ScrollView scrollView,
      @NonNull SelectAccountView selectAccountView,
      @NonNull Button sendWithoutApproveRelativeLayout, @NonNull TextView tariffsTextView,
      @NonNull TextView titleDescriptionTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bankTextView = bankTextView;
    this.loader = loader;
    this.logoImageView = logoImageView;
    this.notYetRelativeLayout = notYetRelativeLayout;
    this.personalCheckBox = personalCheckBox;
    this.personalDataRelativeLayout = personalDataRelativeLayout;
    this.personalTextView = personalTextView;
    this.scrollView = scrollView;
    this.selectAccountView = selectAccountView;
    this.sendWithoutApproveRelativeLayout = sendWithoutApproveRelativeLayout;
    this.tariffsTextView = tariffsTextView;
    this.titleDescriptionTextView = titleDescriptionTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendWithoutApproveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendWithoutApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_me_to_me_sms_send_without_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendWithoutApproveBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Checks run in this order and stop at the first null. If logo_image_view and title_text_view
    // are both missing, only logo_image_view is named.
    missingId: {
      id = R.id.bank_text_view;
      TextView bankTextView = ViewBindings.findChildViewById(rootView, id);
      if (bankTextView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader is found as plain View and wrapped by RelativeLayoutBinding.bind. An exception
      // from that nested bind propagates directly and skips the missingId handling.
      RelativeLayoutBinding binding_loader = RelativeLayoutBinding.bind(loader);

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.not_yet_relative_layout;
      RelativeLayout notYetRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (notYetRelativeLayout == null) {
        break missingId;
      }

      id = R.id.personal_check_box;
      CheckBox personalCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (personalCheckBox == null) {
        break missingId;
      }

      id = R.id.personal_data_relative_layout;
      RelativeLayout personalDataRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalDataRelativeLayout == null) {
        break missingId;
      }

      id = R.id.personal_text_view;
      TextView personalTextView = ViewBindings.findChildViewById(rootView, id);
      if (personalTextView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Resolved from the app's R class, so this layout's scroll view id is separate from the push
      // SDK id used for the partial-repayment screen.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_account_view;
      SelectAccountView selectAccountView = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountView == null) {
        break missingId;
      }

      id = R.id.send_without_approve_relative_layout;
      // The generic lookup result is cast to Button at assignment, so another widget type under
      // this id throws ClassCastException instead of a missing-view error.
      Button sendWithoutApproveRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendWithoutApproveRelativeLayout == null) {
        break missingId;
      }

      id = R.id.tariffs_text_view;
      TextView tariffsTextView = ViewBindings.findChildViewById(rootView, id);
      if (tariffsTextView == null) {
        break missingId;
      }

      id = R.id.title_description_text_view;
      TextView titleDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast runs only after all thirteen lookups succeed.
      return new SendWithoutApproveBinding((RelativeLayout) rootView, bankTextView, binding_loader,
          logoImageView, notYetRelativeLayout, personalCheckBox, personalDataRelativeLayout,
          personalTextView, scrollView, selectAccountView, sendWithoutApproveRelativeLayout,
          tariffsTextView, titleDescriptionTextView, titleTextView);
    }
    // Reached only by a break. getResourceName turns the failing id into a package:type/name
    // string, and an id these resources do not know would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
