/*
 * Runs the login-and-password step of registration, where three fields are checked as the user
 * types and the submit button is enabled only when login, password and repeat are all marked
 * valid. Debounced text watchers ask the presenter to validate the login and password. The
 * RegistrationView callbacks here repaint green or red check icons and set the three validity
 * flags. The repeat field is compared locally by checkRepeatMatch, and checkRepeatPassword forces
 * the password invalid whenever it equals a non-empty login. Every view lookup goes through
 * findViewCached, whose cache is emptied in onDestroyView.
 */
package app.registration2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.ExitRegistrationDialog;
import app.event.NavigationEvent;
import app.api.ApiServiceProvider;


import com.beltetro.android.R;
import com.google.android.material.textfield.TextInputLayout;

import org.greenrobot.eventbus.EventBus;

import util.HandlerRef;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CreateLoginFragment extends Fragment implements RegistrationView {
    /**
     * Maps a view id to the view found under getView(). findViewCached fills it lazily, and
     * onDestroyView empties it so views from a destroyed layout are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Created and attached in initPresenter during onCreate. It is public and can also be replaced
     * through setPresenter.
     */
    public RegistrationPresenter<RegistrationView> presenter;

    /**
     * These three flags are the only inputs to onRequestFinished, and all must be true for submit
     * to be enabled. They start false, so the button starts disabled.
     */
    private boolean loginValid = false;
    private boolean passwordValid = false;
    private boolean repeatValid = false;


    /**
     * Returns the field as it is, which is null until initPresenter runs. Callers such as
     * submitRegistration and the watchers call methods on the result without a null check.
     */
    public final RegistrationPresenter<RegistrationView> getPresenter() {
        RegistrationPresenter<RegistrationView> handle = presenter;
        if (handle != null) return handle;
        return null;
    }

    public final void setPresenter(RegistrationPresenter<RegistrationView> presenter) {
        this.presenter = presenter;
    }

    /**
     * Track whether each password field currently shows plain text. Both start false, matching the
     * masked password input type set in setupListeners.
     */
    private boolean passwordVisible = false;
    private boolean repeatVisible = false;

    /**
     * Runs from onViewCreated, when getView() already returns the inflated layout, so the lookups
     * succeed. It fills the first two step bars, animates the current one after 300 ms, paints
     * submit disabled, masks both password fields, and wires the toggles, the info dialog and the
     * three debounced watchers.
     */
    private final void setupListeners() {
        ((ProgressBar)findViewCached(R.id.firstStepProgress)).setProgress(100);
        ((ProgressBar)findViewCached(R.id.secondStepProgress)).setProgress(100);


        // Captured so the lambdas below can pass the fragment to the static handlers.
        final CreateLoginFragment fragment = this;

        // A Handler built with no arguments uses the calling thread's Looper, which is the main
        // thread here, so the animation starts on the UI thread after 300 ms.
        new Handler().postDelayed(() ->animateProgress(fragment), 300L);

        ((Button)findViewCached(R.id.submitButton)).setOnClickListener((view) -> onSubmitClick(fragment, view));
        // All three flags are still false at this point, so this sets the disabled background and
        // disables the button.
        onRequestFinished();

        ((EditText)findViewCached(R.id.passwordInput)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ((EditText)findViewCached(R.id.repeatPasswordInput)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ((ImageView)findViewCached(R.id.passwordVisibilityToggle)).setOnClickListener((view) -> togglePasswordVisibility(fragment, view));
        ((ImageView)findViewCached(R.id.repeatPasswordVisibilityToggle)).setOnClickListener((view) -> toggleRepeatVisibility(fragment, view));

        // Each field gets its own Handler. Clearing pending callbacks in one watcher therefore
        // cannot cancel another field's pending check.
        HandlerRef<Handler> loginHandlerRef = new HandlerRef<>();
        loginHandlerRef.handler = new Handler();
        ((EditText)findViewCached(R.id.loginInput)).addTextChangedListener(new LoginCheckWatcher(loginHandlerRef, this));
        HandlerRef<Handler> passwordHandlerRef = new HandlerRef<>();
        passwordHandlerRef.handler = new Handler();
        ((EditText)findViewCached(R.id.passwordInput)).addTextChangedListener(new PasswordWatcher(passwordHandlerRef, this));
        HandlerRef<Handler> repeatHandlerRef = new HandlerRef<>();
        repeatHandlerRef.handler = new Handler();
        ((EditText)findViewCached(R.id.repeatPasswordInput)).addTextChangedListener(new RepeatWatcher(repeatHandlerRef, this));
        ((RelativeLayout)findViewCached(R.id.loginInfoLayout)).setOnClickListener((view) -> showLoginSentDialog(fragment, view));
    }

    /**
     * Animates the current step bar's progress property from 0 to 100 over the animator's default
     * duration.
     */
    private static final void animateProgress(CreateLoginFragment fragment) {
        ObjectAnimator anim = ObjectAnimator.ofInt((ProgressBar) fragment.findViewCached(R.id.currentStepProgress), "progress", new int[]{0, 100});
        anim.start();
    }

    /**
     * The clicked view is ignored. Registration starts 300 ms later on a fresh Handler, and each
     * click schedules its own submission.
     */
    private static final void onSubmitClick(CreateLoginFragment fragment, View view) {
        new Handler().postDelayed(() -> submitRegistration(fragment), 300L);
    }

    /**
     * Does nothing if the view or context is gone. Throws if no presenter was set.
     */
    private static final void submitRegistration(CreateLoginFragment fragment) {
        // The fragment's view may be gone by the time the 300 ms delay ends. This check returns
        // before any field is read through a null view.
        if (fragment.getView() == null || fragment.getContext() == null) {
            return;
        }
        final String login = ((EditText)fragment.findViewCached(R.id.loginInput)).getText().toString();
        final String password = ((EditText)fragment.findViewCached(R.id.passwordInput)).getText().toString();
        Context context = fragment.getContext();
        Objects.requireNonNull(context);
        // Sends the login and password exactly as typed, with no trimming.
        fragment.getPresenter().register(
                login,
                password,
                context
        );
    }

    /**
     * Flips passwordVisible and the field's display: PasswordTransformationMethod masks the
     * characters, and null shows them as typed. The icon's tag is set to the same drawable id as
     * its image, so the current state can be read back from the view.
     */
    private static final void togglePasswordVisibility(CreateLoginFragment fragment, View vv) {
        if (fragment.passwordVisible) {
            fragment.passwordVisible = false;
            ((EditText)fragment.findViewCached(R.id.passwordInput)).setTransformationMethod(new PasswordTransformationMethod());
            ((ImageView)fragment.findViewCached(R.id.passwordVisibilityToggle)).setImageResource(R.drawable.hide_password);
            ((ImageView)fragment.findViewCached(R.id.passwordVisibilityToggle)).setTag(R.drawable.hide_password);
        } else {
            fragment.passwordVisible = true;
            ((EditText)fragment.findViewCached(R.id.passwordInput)).setTransformationMethod(null);
            ((ImageView)fragment.findViewCached(R.id.passwordVisibilityToggle)).setImageResource(R.drawable.show_password);
            ((ImageView)fragment.findViewCached(R.id.passwordVisibilityToggle)).setTag(R.drawable.show_password);
        }
    }

    /**
     * Performs the same toggle for the repeat field, using its own flag and icon.
     */
    private static final void toggleRepeatVisibility(CreateLoginFragment fragment, View vv) {
        if (fragment.repeatVisible) {
            fragment.repeatVisible = false;
            ((EditText)fragment.findViewCached(R.id.repeatPasswordInput)).setTransformationMethod(new PasswordTransformationMethod());
            ((ImageView)fragment.findViewCached(R.id.repeatPasswordVisibilityToggle)).setImageResource(R.drawable.hide_password);
            ((ImageView)fragment.findViewCached(R.id.repeatPasswordVisibilityToggle)).setTag(R.drawable.hide_password);
        } else {
            fragment.repeatVisible = true;
            ((EditText)fragment.findViewCached(R.id.repeatPasswordInput)).setTransformationMethod(null);
            ((ImageView)fragment.findViewCached(R.id.repeatPasswordVisibilityToggle)).setImageResource(R.drawable.show_password);
            ((ImageView)fragment.findViewCached(R.id.repeatPasswordVisibilityToggle)).setTag(R.drawable.show_password);
        }
    }

    /**
     * Shows ExitRegistrationDialog under the tag "loginSentInfoDialog". requireNonNull throws if
     * the fragment has no FragmentManager, for example when it is not attached.
     */
    private static final void showLoginSentDialog(CreateLoginFragment fragment, View vv) {
        DialogFragment exitRegistrationDialogFragment = (new ExitRegistrationDialog()).newInstance();
        FragmentManager fragmentManager = fragment.getFragmentManager();
        Objects.requireNonNull(fragmentManager);
        exitRegistrationDialogFragment.show(fragmentManager, "loginSentInfoDialog");
    }

    /**
     * Compares the two password fields exactly, so case and spaces count, then records the result
     * through setRepeatValid and refreshes submit. Two empty fields count as a match. For example,
     * "abc" against "abc " makes the repeat field invalid.
     */
    public final void checkRepeatMatch() {
        // findViewCached returns null once the view is gone, as when a delayed watcher callback
        // fires after onDestroyView. The method exits here instead of casting and reading a null
        // view.
        if ((EditText)findViewCached(R.id.passwordInput) == null) {
            return;
        }
        setRepeatValid(((EditText)findViewCached(R.id.passwordInput)).getText().toString().equals(((EditText)findViewCached(R.id.repeatPasswordInput)).getText().toString()));
        onRequestFinished();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The mode set here is replaced by another value in onPause. onCreate and onResume set this one.
        Activity activity = getActivity();
        Objects.requireNonNull(activity);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initPresenter reads getContext(), which is available because the fragment is attached
        // before onCreate.
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    /**
     * Records the login result. True clears the field error and turns every login icon green.
     * False marks only the summary icon red and leaves the per-rule icons as showLoginErrors last
     * painted them.
     */
    @Override
    public void setLoginValidated(boolean isValid) {
        loginValid = isValid;
        if (isValid) {
            ((TextInputLayout)findViewCached(R.id.loginInputLayout)).setError(null);
            ((TextInputLayout)findViewCached(R.id.loginInputLayout)).setErrorEnabled(false);
            ((ImageView)findViewCached(R.id.loginLengthCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.loginLengthCheck)).setTag(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.loginExistCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.loginExistCheck)).setTag(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.loginSymbolsCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.loginSymbolsCheck)).setTag(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.loginValidCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.loginValidCheck)).setTag(R.drawable.ic_check_green);
        } else {
            ((ImageView)findViewCached(R.id.loginValidCheck)).setImageResource(R.drawable.ic_check_error);
            ((ImageView)findViewCached(R.id.loginValidCheck)).setTag(R.drawable.ic_check_error);
            ((TextInputLayout)findViewCached(R.id.loginInputLayout)).setErrorEnabled(true);
            ((TextInputLayout)findViewCached(R.id.loginInputLayout)).setError(" ");
            // setError(" ") switches on the error state with a blank message. When the layout has
            // exactly two children, the one at index 1 is set to GONE, so the error state stays on
            // without the extra row taking space.
            if (((TextInputLayout)findViewCached(R.id.loginInputLayout)).getChildCount() == 2) {
                ((TextInputLayout)findViewCached(R.id.loginInputLayout)).getChildAt(1).setVisibility(View.GONE);
            }
        }
        // A login change can make it equal to the password, so the password-versus-login rule is
        // checked again.
        checkRepeatPassword();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to parent
        // itself.
        return inflater.inflate(R.layout.fragment_create_login_and_password_new, parent, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        Objects.requireNonNull(activity);
        // This is the mode that onResume sets back to resize.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears views from the destroyed layout, so a layout inflated later is searched afresh.
        clearViewCache();
    }

    /**
     * Resets the three login rule icons to green, then turns red each one whose code appears in
     * errors. Unknown codes are ignored, and an empty list leaves all three green. For example,
     * ["login_exist"] turns only loginExistCheck red.
     */
    @Override
    public void showLoginErrors(List<String> errors) {
        ((ImageView)findViewCached(R.id.loginLengthCheck)).setImageResource(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.loginLengthCheck)).setTag(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.loginExistCheck)).setImageResource(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.loginExistCheck)).setTag(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.loginSymbolsCheck)).setImageResource(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.loginSymbolsCheck)).setTag(R.drawable.ic_check_green);


        for(String error:errors) {
            switch (error) {
                case "incorrect_length":
                    ((ImageView)findViewCached(R.id.loginLengthCheck)).setImageResource(R.drawable.ic_check_error);
                    ((ImageView)findViewCached(R.id.loginLengthCheck)).setTag(R.drawable.ic_check_error);
                    break;
                case "login_exist":
                    ((ImageView)findViewCached(R.id.loginExistCheck)).setImageResource(R.drawable.ic_check_error);
                    ((ImageView)findViewCached(R.id.loginExistCheck)).setTag(R.drawable.ic_check_error);
                    break;
                case "incorrect_symbols":
                    ((ImageView)findViewCached(R.id.loginSymbolsCheck)).setImageResource(R.drawable.ic_check_error);
                    ((ImageView)findViewCached(R.id.loginSymbolsCheck)).setTag(R.drawable.ic_check_error);
            }
        }



        // Runs last so the password-versus-login rule still holds after this repaint.
        checkRepeatPassword();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Throws ClassCastException if the host is not an AppCompatActivity. onResume hides the
        // bar as well, so it stays hidden while this screen shows.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        Objects.requireNonNull(activity);
        ActionBar actionBar = activity.getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.hide();
    }

    /**
     * Left empty, so this screen shows no loading indicator for either callback.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    /**
     * Runs again after every onPause, so the soft-input mode that onPause changed is set back to
     * resize here.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        Objects.requireNonNull(activity);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ActionBar actionBar = activity.getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.hide();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // setupListeners runs before super.onViewCreated. getView() already returns view at this
        // point, so the cached lookups work.
        setupListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRegistrationSuccess() {
        // The value 5 is passed to NavigationEvent unchanged. Whatever subscribes on the default
        // bus handles the next step.
        EventBus.getDefault().post(new NavigationEvent(5));
    }

    @Override
    public void onRequestFinished() {
        // All three must hold. For example, a valid login and password with a differing repeat
        // keeps the button disabled.
        if (loginValid && passwordValid && repeatValid) {
            ((Button)findViewCached(R.id.submitButton)).setBackgroundResource(R.drawable.button_bg_reg_round);
            ((Button)findViewCached(R.id.submitButton)).setEnabled(true);
        } else {
            ((Button)findViewCached(R.id.submitButton)).setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
            ((Button)findViewCached(R.id.submitButton)).setEnabled(false);
        }
    }

    /**
     * Uses the same reset-then-mark scheme as showLoginErrors, applied to the six password rule
     * icons.
     */
    @Override
    public void showPasswordErrors(List<String> errors) {
        ((ImageView)findViewCached(R.id.passwordLengthCheck)).setImageResource(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.passwordLengthCheck)).setTag(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.passwordNotLoginCheck)).setImageResource(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.passwordNotLoginCheck)).setTag(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.passwordRequiredSymbolsCheck)).setImageResource(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.passwordRequiredSymbolsCheck)).setTag(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.passwordSameSymbolsCheck)).setImageResource(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.passwordSameSymbolsCheck)).setTag(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.passwordBadSequencesCheck)).setImageResource(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.passwordBadSequencesCheck)).setTag(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.passwordSymbolsCheck)).setImageResource(R.drawable.ic_check_green);
        ((ImageView)findViewCached(R.id.passwordSymbolsCheck)).setTag(R.drawable.ic_check_green);


        for(String error:errors) {
            switch (error) {
                case "incorrect_length":
                    ((ImageView)findViewCached(R.id.passwordLengthCheck)).setImageResource(R.drawable.ic_check_error);
                    ((ImageView)findViewCached(R.id.passwordLengthCheck)).setTag(R.drawable.ic_check_error);
                    break;
                case "equals_to_login":
                    ((ImageView)findViewCached(R.id.passwordNotLoginCheck)).setImageResource(R.drawable.ic_check_error);
                    ((ImageView)findViewCached(R.id.passwordNotLoginCheck)).setTag(R.drawable.ic_check_error);
                    break;
                case "no_required_symbols":
                    ((ImageView)findViewCached(R.id.passwordRequiredSymbolsCheck)).setImageResource(R.drawable.ic_check_error);
                    ((ImageView)findViewCached(R.id.passwordRequiredSymbolsCheck)).setTag(R.drawable.ic_check_error);
                    break;
                case "too_many_same_symbols_in_row":
                    ((ImageView)findViewCached(R.id.passwordSameSymbolsCheck)).setImageResource(R.drawable.ic_check_error);
                    ((ImageView)findViewCached(R.id.passwordSameSymbolsCheck)).setTag(R.drawable.ic_check_error);
                    break;
                case "contains_bad_sequences":
                    ((ImageView)findViewCached(R.id.passwordBadSequencesCheck)).setImageResource(R.drawable.ic_check_error);
                    ((ImageView)findViewCached(R.id.passwordBadSequencesCheck)).setTag(R.drawable.ic_check_error);
                    break;
                case "incorrect_symbols":
                    ((ImageView)findViewCached(R.id.passwordSymbolsCheck)).setImageResource(R.drawable.ic_check_error);
                    ((ImageView)findViewCached(R.id.passwordSymbolsCheck)).setTag(R.drawable.ic_check_error);

            }
        }

        // Runs after the reset so that an equal login and password leave the not-login icon red,
        // even when errors omits "equals_to_login".
        checkRepeatPassword();
    }

    /**
     * Called from onDestroyView. Any later lookup goes back to getView().
     */
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Checks viewCache first, then searches under getView(). Only non-null results are cached, so
     * a missing id is searched again on every call. Returns null when there is no view, and most
     * callers cast and use the result straight away.
     */
    public View findViewCached(int id) {
        View viewHandle = viewCache.get(id);
        if (viewHandle == null) {
            View root = getView();
            if (root == null) return null;
            viewHandle = root.findViewById(id);
            if (viewHandle != null) {
                viewCache.put(id, viewHandle);
            }
        }
        return viewHandle;
    }

    // The password must not be the same as the login
    public final void checkRepeatPassword() {
        // Applies only when both fields are non-empty. For example, login "abc" with password
        // "abc" marks the password invalid, while an empty login skips the check entirely.
        if (!((EditText)findViewCached(R.id.loginInput)).getText().toString().equals("") && !((EditText)findViewCached(R.id.passwordInput)).getText().toString().equals("")) {
            if (((EditText)findViewCached(R.id.loginInput)).getText().toString().equals(((EditText)findViewCached(R.id.passwordInput)).getText().toString())) {
                ((ImageView)findViewCached(R.id.passwordNotLoginCheck)).setImageResource(R.drawable.ic_check_error);
                ((ImageView)findViewCached(R.id.passwordNotLoginCheck)).setTag(R.drawable.ic_check_error);
                ((ImageView)findViewCached(R.id.passwordValidCheck)).setImageResource(R.drawable.ic_check_error);
                ((ImageView)findViewCached(R.id.passwordValidCheck)).setTag(R.drawable.ic_check_error);

                // Overrides an earlier true from setPasswordValidated, so onRequestFinished keeps
                // submit disabled the next time it runs. Nothing in this method sets the flag back
                // to true.
                passwordValid = false;
                ((TextInputLayout)findViewCached(R.id.passwordInputLayout)).setErrorEnabled(true);
                ((TextInputLayout)findViewCached(R.id.passwordInputLayout)).setError(" ");
                if (((TextInputLayout) findViewCached(R.id.passwordInputLayout)).getChildCount() == 2) {
                    ((TextInputLayout) findViewCached(R.id.passwordInputLayout)).getChildAt(1).setVisibility(View.GONE);
                }

            }
        }
    }


    /**
     * Mirrors setLoginValidated for the password field. The final checkRepeatPassword can set
     * passwordValid back to false right after a true result when the password equals the login.
     */
    @Override
    public void setPasswordValidated(boolean isValid) {
        passwordValid = isValid;
        if (isValid) {
            ((TextInputLayout)findViewCached(R.id.passwordInputLayout)).setError(null);
            ((TextInputLayout)findViewCached(R.id.passwordInputLayout)).setErrorEnabled(false);
            ((ImageView)findViewCached(R.id.passwordLengthCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordLengthCheck)).setTag(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordNotLoginCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordNotLoginCheck)).setTag(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordRequiredSymbolsCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordRequiredSymbolsCheck)).setTag(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordSameSymbolsCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordSameSymbolsCheck)).setTag(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordBadSequencesCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordBadSequencesCheck)).setTag(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordSymbolsCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordSymbolsCheck)).setTag(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordValidCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.passwordValidCheck)).setTag(R.drawable.ic_check_green);
        } else {
            ((TextInputLayout)findViewCached(R.id.passwordInputLayout)).setErrorEnabled(true);
            ((TextInputLayout)findViewCached(R.id.passwordInputLayout)).setError(" ");
            if (((TextInputLayout)findViewCached(R.id.passwordInputLayout)).getChildCount() == 2) {
                ((TextInputLayout)findViewCached(R.id.passwordInputLayout)).getChildAt(1).setVisibility(View.GONE);
            }

            ((ImageView)findViewCached(R.id.passwordValidCheck)).setImageResource(R.drawable.ic_check_error);
            ((ImageView)findViewCached(R.id.passwordValidCheck)).setTag(R.drawable.ic_check_error);
        }

        checkRepeatPassword();

    }

    /**
     * Updates the repeat field's icons and error state. Unlike the other two setters, it does not
     * call checkRepeatPassword, and checkRepeatMatch refreshes the button after it.
     */
    public void setRepeatValid(boolean isValid) {
        repeatValid = isValid;
        if (isValid) {
            ((TextInputLayout)findViewCached(R.id.repeatPasswordInputLayout)).setError(null);
            ((TextInputLayout)findViewCached(R.id.repeatPasswordInputLayout)).setErrorEnabled(false);
            ((ImageView)findViewCached(R.id.repeatPasswordMatchCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.repeatPasswordMatchCheck)).setTag(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.repeatPasswordValidCheck)).setImageResource(R.drawable.ic_check_green);
            ((ImageView)findViewCached(R.id.repeatPasswordValidCheck)).setTag(R.drawable.ic_check_green);
        } else {
            ((ImageView)findViewCached(R.id.repeatPasswordMatchCheck)).setImageResource(R.drawable.ic_check_error);
            ((ImageView)findViewCached(R.id.repeatPasswordMatchCheck)).setTag(R.drawable.ic_check_error);
            ((ImageView)findViewCached(R.id.repeatPasswordValidCheck)).setImageResource(R.drawable.ic_check_error);
            ((ImageView)findViewCached(R.id.repeatPasswordValidCheck)).setTag(R.drawable.ic_check_error);
            ((TextInputLayout)findViewCached(R.id.repeatPasswordInputLayout)).setErrorEnabled(true);
            ((TextInputLayout)findViewCached(R.id.repeatPasswordInputLayout)).setError(" ");
            if (((TextInputLayout)findViewCached(R.id.repeatPasswordInputLayout)).getChildCount() == 2) {
                ((TextInputLayout)findViewCached(R.id.repeatPasswordInputLayout)).getChildAt(1).setVisibility(View.GONE);
            }

        }

    }

    /**
     * Order matters: the presenter is created, attached to this view, and then given the service
     * built from the context. getContext() must be non-null, so this can only run while the
     * fragment is attached.
     */
    public final void initPresenter() {
        setPresenter(new RegistrationPresenter<>());
        getPresenter().attachView(this);
        RegistrationPresenter<RegistrationView> registrationPresenter = getPresenter();
        Context context = getContext();
        Objects.requireNonNull(context);
        registrationPresenter.setRepository(ApiServiceProvider.instance.createService(context));
    }
}
