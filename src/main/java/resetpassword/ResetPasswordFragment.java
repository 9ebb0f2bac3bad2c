/*
 * Drives a password-reset screen with a new-password field, a confirmation field, a checklist of
 * rule icons and a submit button. onCreate builds the presenter and onViewCreated wires the
 * listeners. The password watcher asks the presenter to validate on the server, and both watchers
 * compare the two fields locally through checkPasswordsMatch. Results arrive as setPasswordValid,
 * showErrors and setConfirmValid, and updateButtonState enables submit only while both flags are
 * true. A submit tap, debounced by 300 ms, sends the password through the presenter, and success
 * ends in onPasswordResetSuccess. Every view lookup goes through findViewCached, whose cache
 * onDestroyView clears.
 */
package resetpassword;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beltetro.android.R;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiServiceProvider;
import app.dialog.ActionDialogFragment;
import app.dialog.MessageDialogFragment;
import app.event.NavigationEvent;

import app.util.AppUtils;
import app.util.SessionStore;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class ResetPasswordFragment extends Fragment implements ResetPasswordView {
   /**
    * Result of the latest server validation, written by setPasswordValid; one half of the
    * condition in updateButtonState.
    */
   private boolean passwordValid;
   /**
    * Whether the confirmation equals the password, written through setConfirmValid by
    * checkPasswordsMatch; the other half of the button condition.
    */
   private boolean confirmValid;
   /**
    * Whether the password field shows plain text; it starts false to match the masked input type
    * set in setupListeners, and togglePasswordVisibility flips it.
    */
   private boolean passwordVisible;
   private boolean confirmVisible;
   /**
    * Id-to-view cache used by findViewCached; it holds views of the current hierarchy only, so it
    * must be emptied when that hierarchy is destroyed.
    */
   public Map<Integer, View> viewCache;
   public ResetPasswordPresenter<ResetPasswordView> presenter;
   /**
    * Main-thread handler and a single runnable instance used to debounce submit taps; keeping one
    * instance is what lets removeCallbacks cancel the pending submit.
    */
   private final Handler submitHandler = new Handler(Looper.getMainLooper());
   private final Runnable submitRunnable = () -> submitPassword(this);

   public ResetPasswordFragment() {
      super();
      this.viewCache = new LinkedHashMap();
   }

   /**
    * Compares the fields only once the confirmation has text or focus, so an untouched empty
    * confirmation is not shown as a mismatch. Example: password "abc1" with an empty, unfocused
    * confirmation skips the check and confirmValid stays false; typing "abc1" there sets it true.
    * With both fields empty and the confirmation focused, the strings are equal and confirmValid
    * becomes true.
    */
   private final void checkPasswordsMatch() {
      int confirmId = R.id.confirmPasswordInput;
      if (!Intrinsics.areEqual(((EditText)this.findViewCached(confirmId)).getText().toString(), "") || ((EditText)this.findViewCached(confirmId)).hasFocus()) {
         // The comparison is exact string equality, so case and spaces count; updateButtonState
         // runs afterwards because setConfirmValid does not touch the button.
         this.setConfirmValid(Intrinsics.areEqual(((EditText)this.findViewCached(R.id.passwordInput)).getText().toString(), ((EditText)this.findViewCached(confirmId)).getText().toString()));
         this.updateButtonState();
      }

   }

   /**
    * Creates a fresh presenter, attaches this fragment as its view and gives it a repository built
    * from the fragment's context. It is called from onCreate, and every later presenter call assumes it
    * has run.
    */
   private final void initPresenter() {
      this.setPresenter(new ResetPasswordPresenter<>());
      this.getPresenter().attachView(this);
      ResetPasswordPresenter<ResetPasswordView> currentPresenter = this.getPresenter();
      ApiServiceProvider provider = ApiServiceProvider.instance;
      Context context = this.getContext();
      Intrinsics.checkNotNull(context);
      currentPresenter.setRepository(provider.createService(context));
   }

   /**
    * Needs the view to exist, since every lookup goes through getView(). The first two step bars
    * are filled at once and the third animates 300 ms later. Calling updateButtonState here starts
    * the button disabled, because both flags begin false.
    */
   private final void setupListeners() {
      ((ProgressBar)this.findViewCached(R.id.firstStepProgress)).setProgress(100);
      ((ProgressBar)this.findViewCached(R.id.secondStepProgress)).setProgress(100);
      Handler animationHandler = new Handler(Looper.getMainLooper());
      animationHandler.postDelayed(() -> animateProgress(this), 300L);
      ((RelativeLayout)this.findViewCached(R.id.submitButton)).setOnClickListener(view -> onSubmitClicked(this, view));
      this.updateButtonState();
      ((EditText)this.findViewCached(R.id.passwordInput)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      ((EditText)this.findViewCached(R.id.confirmPasswordInput)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      ((ImageView)this.findViewCached(R.id.passwordVisibilityToggle)).setOnClickListener(view -> togglePasswordVisibility(this, view));
      ((ImageView)this.findViewCached(R.id.confirmPasswordVisibilityToggle)).setOnClickListener(view -> toggleConfirmVisibility(this, view));
      // One handler serves both text watchers, and each watcher clears all of its callbacks before
      // posting, so at most one debounced check is pending at a time, belonging to the latest edit
      // in either field.
      final Handler handler = new Handler(Looper.getMainLooper());
      ((EditText)this.findViewCached(R.id.passwordInput)).addTextChangedListener(new PasswordTextWatcher(handler, this));
      ((EditText)this.findViewCached(R.id.confirmPasswordInput)).addTextChangedListener(new ConfirmTextWatcher(handler, this));
      ((RelativeLayout)this.findViewCached(R.id.loginSentInfoButton)).setOnClickListener(view -> onInfoClicked(this, view));
   }

   /**
    * Animates the third step bar's "progress" property from 0 to 100 through its setter.
    */
   private static final void animateProgress(ResetPasswordFragment this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ObjectAnimator.ofInt((ProgressBar)this$0.findViewCached(R.id.thirdStepProgress), "progress", new int[]{0, 100}).start();
   }

   /**
    * Each tap cancels the pending submit and schedules a new one 300 ms later, so rapid taps
    * collapse into one request. Example: taps at 0 ms and 200 ms send a single reset at 500 ms.
    */
   private static final void onSubmitClicked(ResetPasswordFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      this$0.submitHandler.removeCallbacks(this$0.submitRunnable);
      this$0.submitHandler.postDelayed(this$0.submitRunnable, 300L);
   }

   /**
    * Runs after the delay, so it first returns if the view or context is gone. The validity flags
    * are not rechecked here; the button, disabled by updateButtonState while either flag is false,
    * is what keeps an unchecked password from reaching this point.
    */
   private static final void submitPassword(ResetPasswordFragment this$0) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      if (this$0.getView() == null || this$0.getContext() == null) {
         return;
      }
      ResetPasswordPresenter<ResetPasswordView> currentPresenter = this$0.getPresenter();
      String password = ((EditText)this$0.findViewCached(R.id.passwordInput)).getText().toString();
      Context context = this$0.getContext();
      Intrinsics.checkNotNull(context);
      currentPresenter.resetPassword(password, context);
   }

   /**
    * A PasswordTransformationMethod masks the text and a null transformation shows it as typed;
    * the flag and the icon are switched together so they stay in step.
    */
   private static final void togglePasswordVisibility(ResetPasswordFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      if (this$0.passwordVisible) {
         this$0.passwordVisible = false;
         ((EditText)this$0.findViewCached(R.id.passwordInput)).setTransformationMethod(new PasswordTransformationMethod());
         ((ImageView)this$0.findViewCached(R.id.passwordVisibilityToggle)).setImageResource(R.drawable.hide_password);
      } else {
         this$0.passwordVisible = true;
         ((EditText)this$0.findViewCached(R.id.passwordInput)).setTransformationMethod(null);
         ((ImageView)this$0.findViewCached(R.id.passwordVisibilityToggle)).setImageResource(R.drawable.show_password);
      }

   }

   /**
    * The same toggle as togglePasswordVisibility, applied to the confirmation field with its own
    * flag and icon.
    */
   private static final void toggleConfirmVisibility(ResetPasswordFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      if (this$0.confirmVisible) {
         this$0.confirmVisible = false;
         ((EditText)this$0.findViewCached(R.id.confirmPasswordInput)).setTransformationMethod(new PasswordTransformationMethod());
         ((ImageView)this$0.findViewCached(R.id.confirmPasswordVisibilityToggle)).setImageResource(R.drawable.hide_password);
      } else {
         this$0.confirmVisible = true;
         ((EditText)this$0.findViewCached(R.id.confirmPasswordInput)).setTransformationMethod(null);
         ((ImageView)this$0.findViewCached(R.id.confirmPasswordVisibilityToggle)).setImageResource(R.drawable.show_password);
      }

   }

   /**
    * Shows the informational dialog through the parent fragment manager under a fixed tag.
    */
   private static final void onInfoClicked(ResetPasswordFragment this$0, View it) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      DialogFragment dialog = (new ActionDialogFragment()).newInstance();
      FragmentManager fragmentManager = this$0.getParentFragmentManager();
      Intrinsics.checkNotNull(fragmentManager);
      dialog.show(fragmentManager, "loginSentInfoDialog");
   }

   /**
    * Neither setPasswordValid nor setConfirmValid calls this, so whoever changes a flag must call
    * it afterwards; checkPasswordsMatch and the presenter do.
    */
   @Override
   public void updateButtonState() {
      if (this.passwordValid && this.confirmValid) {
         ((RelativeLayout)this.findViewCached(R.id.submitButton)).setBackgroundResource(R.drawable.button_bg_reg_round);
         ((RelativeLayout)this.findViewCached(R.id.submitButton)).setEnabled(true);
      } else {
         ((RelativeLayout)this.findViewCached(R.id.submitButton)).setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
         ((RelativeLayout)this.findViewCached(R.id.submitButton)).setEnabled(false);
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The presenter is built here, before any view exists, so the watchers and the submit path
      // wired in onViewCreated can rely on getPresenter.
      this.initPresenter();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // The soft input mode belongs to the whole window, so it stays in effect beyond this
      // fragment until onDestroy changes it.
      Activity activity = this.getActivity();
      Intrinsics.checkNotNull(activity);
      activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.fragment_reset_password_new, container, false);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      Activity activity = this.getActivity();
      Intrinsics.checkNotNull(activity);
      // Puts the window back to pan mode, replacing the resize mode that onCreateView set.
      activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cancelling the pending submit keeps it from firing against a destroyed view, and emptying
      // the cache stops a recreated view from getting lookups that point into the old hierarchy.
      this.submitHandler.removeCallbacks(this.submitRunnable);
      this.clearViews();
   }

   /**
    * The presenter calls showLoading and hideLoading around each request; on this screen they
    * change nothing.
    */
   @Override
   public void showLoading() {
   }

   @Override
   public void hideLoading() {
   }

   /**
    * setupListeners runs before super.onViewCreated. Its lookups return null whenever getView() does,
    * and a null view here fails on its first method call.
    */
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      this.setupListeners();
      super.onViewCreated(view, savedInstanceState);
   }

   /**
    * Steps in order: show the confirmation dialog, clear stored preferences through
    * clearPrefsKeepAntifraud, clear the session, then post an NavigationEvent event.
    */
   @Override
   public void onPasswordResetSuccess() {
      String message = this.getString(R.string.password_changed);
      Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.password_changed)");
      DialogFragment dialog = (new MessageDialogFragment()).newInstance(message, "");
      FragmentManager fragmentManager = this.getParentFragmentManager();
      Intrinsics.checkNotNull(fragmentManager);
      dialog.show(fragmentManager, "passwordChangeDialog");
      Context context = this.getContext();
      Intrinsics.checkNotNull(context);
      AppUtils.clearPrefsKeepAntifraud(context);
      SessionStore sessionStore = SessionStore.instance;
      Context sessionContext = this.getContext();
      Intrinsics.checkNotNull(sessionContext);
      sessionStore.clearSession(sessionContext);
      // Posted on the default EventBus; what happens next is up to whichever subscriber handles
      // NavigationEvent.
      NavigationEvent event = new NavigationEvent(9);
      EventBus.getDefault().post(event);
   }

   /**
    * Starts from an all-green checklist, then turns red the icon of each rule code in the list.
    * Unknown codes are skipped, duplicates only repaint the same icon, and an empty list leaves
    * every rule green. Example: ["incorrect_length", "foo"] turns the length icon red and ignores
    * "foo".
    */
   @Override
   public void showErrors(List<String> errors) {
      Intrinsics.checkNotNullParameter(errors, "errors");
      ((ImageView)this.findViewCached(R.id.lengthCheckIcon)).setImageResource(R.drawable.ic_check_green);
      ((ImageView)this.findViewCached(R.id.notLoginCheckIcon)).setImageResource(R.drawable.ic_check_green);
      ((ImageView)this.findViewCached(R.id.requiredSymbolsCheckIcon)).setImageResource(R.drawable.ic_check_green);
      ((ImageView)this.findViewCached(R.id.repeatedSymbolsCheckIcon)).setImageResource(R.drawable.ic_check_green);
      ((ImageView)this.findViewCached(R.id.badSequencesCheckIcon)).setImageResource(R.drawable.ic_check_green);
      ((ImageView)this.findViewCached(R.id.allowedSymbolsCheckIcon)).setImageResource(R.drawable.ic_check_green);
      ((ImageView)this.findViewCached(R.id.notOldPasswordCheckIcon)).setImageResource(R.drawable.ic_check_green);

      // passwordCheckIcon and passwordValid are not touched here; on the validation error path the
      // presenter has already set them through setPasswordValid(false).
      for (String error : errors) {
         int iconId;
         switch (error) {
            case "too_many_same_symbols_in_row":
               iconId = R.id.repeatedSymbolsCheckIcon;
               break;
            case "contains_bad_sequences":
               iconId = R.id.badSequencesCheckIcon;
               break;
            case "no_required_symbols":
               iconId = R.id.requiredSymbolsCheckIcon;
               break;
            case "incorrect_symbols":
               iconId = R.id.allowedSymbolsCheckIcon;
               break;
            case "incorrect_length":
               iconId = R.id.lengthCheckIcon;
               break;
            case "equals_to_login":
               iconId = R.id.notLoginCheckIcon;
               break;
            case "equals_to_old_one":
               iconId = R.id.notOldPasswordCheckIcon;
               break;
            // continue moves on to the next error string, so a code without an icon skips the
            // repaint below.
            default:
               continue;
         }
         ((ImageView)this.findViewCached(iconId)).setImageResource(R.drawable.ic_check_error);
      }

   }

   /**
    * Called from onDestroyView; the next findViewCached call searches the current view again.
    */
   public void clearViews() {
      this.viewCache.clear();
   }

   /**
    * Returns the view with this id, or null when getView() returns null or the id is absent. Only
    * non-null results are cached, so a miss is retried on the next call.
    */
   public View findViewCached(int viewId) {
      Map<Integer, View> cache = this.viewCache;
      Integer key = viewId;
      View view = cache.get(key);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(viewId);
         } else {
            view = null;
         }

         if (view != null) {
            cache.put(key, view);
         }
      }

      return view;
   }

   /**
    * When valid, the error is cleared and every rule icon and the summary icon turn green. When
    * invalid, only the error state and the summary icon change, leaving the individual rule icons
    * for showErrors to mark.
    */
   @Override
   public void setPasswordValid(boolean valid) {
      this.passwordValid = valid;
      // In the invalid branch the error text is a single space, which turns on the layout's error
      // styling without a readable message.
      if (valid) {
         ((TextInputLayout)this.findViewCached(R.id.passwordInputLayout)).setError(null);
         ((TextInputLayout)this.findViewCached(R.id.passwordInputLayout)).setErrorEnabled(false);
         ((ImageView)this.findViewCached(R.id.lengthCheckIcon)).setImageResource(R.drawable.ic_check_green);
         ((ImageView)this.findViewCached(R.id.notLoginCheckIcon)).setImageResource(R.drawable.ic_check_green);
         ((ImageView)this.findViewCached(R.id.requiredSymbolsCheckIcon)).setImageResource(R.drawable.ic_check_green);
         ((ImageView)this.findViewCached(R.id.repeatedSymbolsCheckIcon)).setImageResource(R.drawable.ic_check_green);
         ((ImageView)this.findViewCached(R.id.badSequencesCheckIcon)).setImageResource(R.drawable.ic_check_green);
         ((ImageView)this.findViewCached(R.id.allowedSymbolsCheckIcon)).setImageResource(R.drawable.ic_check_green);
         ((ImageView)this.findViewCached(R.id.notOldPasswordCheckIcon)).setImageResource(R.drawable.ic_check_green);
         ((ImageView)this.findViewCached(R.id.passwordCheckIcon)).setImageResource(R.drawable.ic_check_green);
      } else {
         ((TextInputLayout)this.findViewCached(R.id.passwordInputLayout)).setErrorEnabled(true);
         ((TextInputLayout)this.findViewCached(R.id.passwordInputLayout)).setError(" ");
         // hide the error text view, keeping only the error state
         if (((TextInputLayout)this.findViewCached(R.id.passwordInputLayout)).getChildCount() == 2) {
            ((TextInputLayout)this.findViewCached(R.id.passwordInputLayout)).getChildAt(1).setVisibility(View.GONE);
         }

         ((ImageView)this.findViewCached(R.id.passwordCheckIcon)).setImageResource(R.drawable.ic_check_error);
      }

   }

   /**
    * Set only by initPresenter. A read before that calls Intrinsics.throwUninitializedPropertyAccessException and returns null.
    */
   public final ResetPasswordPresenter<ResetPasswordView> getPresenter() {
      ResetPasswordPresenter<ResetPasswordView> current = this.presenter;
      if (current != null) {
         return current;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
         return null;
      }
   }

   public final void setPresenter(ResetPasswordPresenter<ResetPasswordView> presenter) {
      Intrinsics.checkNotNullParameter(presenter, "<set-?>");
      this.presenter = presenter;
   }

   /**
    * The drawable chosen for the confirmation icon is also applied to passwordsMatchCheckIcon, so
    * both icons end up showing the same state; like setPasswordValid, it leaves the button to
    * updateButtonState.
    */
   public void setConfirmValid(boolean valid) {
      this.confirmValid = valid;
      ImageView icon;
      int drawableId;
      if (valid) {
         ((TextInputLayout)this.findViewCached(R.id.confirmPasswordInputLayout)).setError(null);
         ((TextInputLayout)this.findViewCached(R.id.confirmPasswordInputLayout)).setErrorEnabled(false);
         icon = (ImageView)this.findViewCached(R.id.confirmPasswordCheckIcon);
         drawableId = R.drawable.ic_check_green;
         icon.setImageResource(drawableId);
      } else {
         ((TextInputLayout)this.findViewCached(R.id.confirmPasswordInputLayout)).setErrorEnabled(true);
         ((TextInputLayout)this.findViewCached(R.id.confirmPasswordInputLayout)).setError(" ");
         // hide the error text view, keeping only the error state
         if (((TextInputLayout)this.findViewCached(R.id.confirmPasswordInputLayout)).getChildCount() == 2) {
            ((TextInputLayout)this.findViewCached(R.id.confirmPasswordInputLayout)).getChildAt(1).setVisibility(View.GONE);
         }

         icon = (ImageView)this.findViewCached(R.id.confirmPasswordCheckIcon);
         drawableId = R.drawable.ic_check_error;
         icon.setImageResource(drawableId);
      }

      icon = (ImageView)this.findViewCached(R.id.passwordsMatchCheckIcon);
      icon.setImageResource(drawableId);
   }

   /**
    * Static bridge that lets the watcher classes reach the private checkPasswordsMatch.
    */
   public static final void access$checkPasswordsMatch(ResetPasswordFragment $this) {
      $this.checkPasswordsMatch();
   }
}
