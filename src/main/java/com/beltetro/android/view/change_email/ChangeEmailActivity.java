/*
 * Screen for editing the account email: it inflates a view binding, creates an
 * EmailChangePresenter with itself registered through setView, wires the listeners, and only then
 * asks the presenter to fetch the current email. A TextWatcher on the email field keeps the submit
 * text view disabled unless the field holds text that AppUtils.isValidEmail accepts, and it shows
 * a format error for non-empty invalid input. Tapping submit passes the field's text to
 * presenter.changeEmail. The EmailChangeView callbacks toggle a loader overlay, fill the field,
 * and show a confirmation dialog.
 */
package com.beltetro.android.view.change_email;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.binding.ActivityChangeEmailBinding;

import app.util.AppUtils;

import app.emailchange.EmailChangePresenter;
import app.emailchange.EmailChangeView;

import app.dialog.EmailSentDialogFragment;

public final class ChangeEmailActivity extends BaseActivity implements EmailChangeView {
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  /**
   * Static bridges let the anonymous TextWatcher reach the private toggles through an explicit
   * activity reference.
   */
  private static final void disableSubmitButtonFromWatcher(final ChangeEmailActivity activity) {
    activity.disableSubmitButton();
  }
  
  private static final void enableSubmitButtonFromWatcher(final ChangeEmailActivity activity) {
    activity.enableSubmitButton();
  }
  
  private ActivityChangeEmailBinding binding;
  
  private EmailChangePresenter <EmailChangeView> presenter;
  
  /**
   * The submit control is both recolored and disabled, so its click listener cannot fire while the
   * email is empty or invalid.
   */
  private final void disableSubmitButton() {
    binding.changeEmailTextView.setTextColor(ContextCompat.getColor(this, R.color.color4));
    binding.changeEmailTextView.setEnabled(false);
  }
  
  private final void enableSubmitButton() {
    binding.changeEmailTextView.setTextColor(ContextCompat.getColor(this, R.color.color100));
    binding.changeEmailTextView.setEnabled(true);
  }
  
  private final void initPresenter() {
    presenter = new EmailChangePresenter<>();
    presenter.setView(this);
  }
  
  private final void setupToolbar() {
    setSupportActionBar(binding.toolbar.toolbar);
    setTitle(null);
    binding.toolbar.toolbarTitle.setText(R.string.email_change_toolbar_title);
    binding.toolbar.toolbar.setNavigationOnClickListener(view -> onNavigateClick(this, view));
  }
  
  /**
   * Finishing is deferred by 300 ms on the main looper rather than done at once, and the posted
   * runnable holds the activity until it runs.
   */
  private static final void onNavigateClick(final ChangeEmailActivity activity, final View itemView) {
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(() -> finishDelayed(activity), 300);
  }
  
  private static final void finishDelayed(final ChangeEmailActivity activity) {
    activity.finish();
  }
  
  private final void setupListeners() {
    setupToolbar();
    binding.changeEmailTextView.setOnClickListener(view -> {
      onSubmitClick(this, view);
    });
    // Submit starts disabled before the watcher is attached, because no text change has been
    // reported yet that could decide otherwise.
    disableSubmitButton();
    binding.editEmailEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(final CharSequence s, int n, final int n2, final int n3) {
        CharSequence charSequence = binding.editEmailEditText.getText();
        // There are three cases: empty text clears any error and disables submit, a valid address
        // clears the error and enables submit, and any other non-empty text such as "ab@" shows
        // emailIncorrectFormat and disables submit. Emptiness is read from the field itself, but
        // validity is checked on s.
        if (charSequence.length() == 0) {
          binding.inputNewEmailTextInputLayout.setError(null);
          binding.inputNewEmailTextInputLayout.setErrorEnabled(false);
          disableSubmitButtonFromWatcher(ChangeEmailActivity.this);
        }
        else if (AppUtils.isValidEmail(s)) {
          binding.inputNewEmailTextInputLayout.setError(null);
          binding.inputNewEmailTextInputLayout.setErrorEnabled(false);
          enableSubmitButtonFromWatcher(ChangeEmailActivity.this);
        }
        else {
          binding.inputNewEmailTextInputLayout.setErrorEnabled(true);
          binding.inputNewEmailTextInputLayout.setError(getString(R.string.emailIncorrectFormat));
          disableSubmitButtonFromWatcher(ChangeEmailActivity.this);
        }
      }
      
      @Override
      public void afterTextChanged(final Editable s) {
      }
      
      @Override
      public void beforeTextChanged(final CharSequence s, final int n, final int n2, final int n3) {
      }
    });
  }
  
  private static final void onSubmitClick(final ChangeEmailActivity activity, final View itemView) {
    final EmailChangePresenter <EmailChangeView> presenter = activity.presenter;
    presenter.changeEmail(activity, activity.binding.editEmailEditText.getText().toString());
  }
  
  @Override
  public void showEmail(final String email) {
    // setText fires the watcher, so a fetched email that passes validation enables submit without
    // any typing.
    binding.editEmailEditText.setText(email);
  }
  
  @Override
  public void hideLoading() {
    binding.loader.layout.setVisibility(View.GONE);
  }
  
  @Override
  public void showLoading() {
    binding.loader.layout.setVisibility(View.VISIBLE);
  }
  
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // binding must be assigned before setupListeners, and presenter must exist before fetchEmail,
    // because both of those dereference them.
    final ActivityChangeEmailBinding inflate = ActivityChangeEmailBinding.inflate(getLayoutInflater());
    setContentView(inflate.getRoot());
    binding = inflate;
    initPresenter();
    setupListeners();
    presenter.fetchEmail(this);
  }
  
  @Override
  protected void onDestroy() {
    // The presenter is detached from this view before the superclass teardown runs.
    presenter.detachView();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }
  
  @Override
  public void onResume() {
    super.onResume();
    handleResume();
  }
  
  @Override
  public void onEmailChanged() {
    (new EmailSentDialogFragment()).newInstance().show(getSupportFragmentManager(), "emailChangeDialog");
  }
}
