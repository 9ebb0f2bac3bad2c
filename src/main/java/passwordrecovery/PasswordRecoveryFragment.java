/*
 * Runs the screen where the user types the code sent for password recovery, and acts as the view
 * side of PasswordRecoveryPresenter. onCreate builds the presenter and attaches this fragment.
 * onCreateView inflates the binding, and onViewCreated wires the listeners and starts the resend
 * countdown, so view methods must not run before the binding exists. User actions go to the
 * presenter, which answers through the PasswordRecoveryView methods for loading, errors, countdown
 * ticks and results. On success the token is stored before a navigation event is posted, and
 * onDestroyView detaches the presenter and empties the view cache.
 */
package passwordrecovery;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.api.ApiServiceProvider;

import app.binding.ResetPasswordVerificationBinding;

import app.dialog.ActionDialogFragment;

import app.event.NavigationEvent;

import com.beltetro.android.R;

import app.util.AppUtils;
import app.util.SessionStore;

import com.beltetro.android.api.pojo.response.RecoveryPasswordResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public final class PasswordRecoveryFragment extends Fragment implements PasswordRecoveryView {
    public static final Companion companion = new Companion(null);
    /**
     * Set in onCreateView. Every access checks it and throws an uninitialized-property exception
     * while it is null, so the lines that assign null after those checks are never reached.
     */
    private ResetPasswordVerificationBinding binding;
    /**
     * Set by newInstance and replaced whenever the presenter reports a new id after a resend;
     * submitCode always sends the current one.
     */
    private String confirmationId;
    /**
     * The login a resend is requested for; only newInstance sets it.
     */
    private String login;
    public PasswordRecoveryPresenter<PasswordRecoveryView> presenter;
    /**
     * View lookups by id, filled lazily by findCachedView and emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache;

    /**
     * Throws rather than returning null when called before onCreate has run initPresenter.
     */
    public final PasswordRecoveryPresenter<PasswordRecoveryView> getPresenter() {
        PasswordRecoveryPresenter<PasswordRecoveryView> presenterVar = this.presenter;
        if (presenterVar != null) {
            return presenterVar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        return null;
    }

    public final void setPresenter(PasswordRecoveryPresenter<PasswordRecoveryView> presenterVar) {
        Intrinsics.checkNotNullParameter(presenterVar, "<set-?>");
        this.presenter = presenterVar;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both arguments must be non-null. They are written straight into the new fragment's
         * fields, not into its arguments Bundle.
         */
        public final PasswordRecoveryFragment newInstance(String confirmationId, String login) {
            Intrinsics.checkNotNullParameter(confirmationId, "confirmationID");
            Intrinsics.checkNotNullParameter(login, "login");
            PasswordRecoveryFragment passwordRecoveryFragment = new PasswordRecoveryFragment();
            PasswordRecoveryFragment.setConfirmationId(passwordRecoveryFragment, confirmationId);
            PasswordRecoveryFragment.setLogin(passwordRecoveryFragment, login);
            return passwordRecoveryFragment;
        }
    }

    public PasswordRecoveryFragment() {
        super();
        Map<Integer, View> linkedHashMap = new LinkedHashMap<>();
        this.viewCache = linkedHashMap;
    }

    /**
     * Static bridge used by the text watcher, so that every edit re-evaluates the submit button.
     */
    public static final void refreshSubmitButton(PasswordRecoveryFragment fragment) {
        fragment.updateSubmitButton();
    }

    public static final void setConfirmationId(PasswordRecoveryFragment fragment, String confirmationId) {
        fragment.confirmationId = confirmationId;
    }

    public static final void setLogin(PasswordRecoveryFragment fragment, String login) {
        fragment.login = login;
    }

    /**
     * Puts the screen in its waiting state: it restarts the presenter's countdown, hides both
     * resend views and shows the timer text. It runs at setup and after each resend, so every
     * resend means waiting out a fresh countdown.
     */
    private final void showInitialState() {
        getPresenter().startTimer();
        ResetPasswordVerificationBinding resetPasswordVerificationBinding = this.binding;
        if (resetPasswordVerificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding = null;
        }
        // INVISIBLE keeps the hidden views' space in the layout.
        resetPasswordVerificationBinding.resendTextView.setVisibility(View.INVISIBLE);
        ResetPasswordVerificationBinding resetPasswordVerificationBinding2 = this.binding;
        if (resetPasswordVerificationBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding2 = null;
        }
        resetPasswordVerificationBinding2.resendLinkTextView.setVisibility(View.INVISIBLE);
        ResetPasswordVerificationBinding resetPasswordVerificationBinding3 = this.binding;
        if (resetPasswordVerificationBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding3 = null;
        }
        resetPasswordVerificationBinding3.timerTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any layout exists, and needs getContext() to be non-null because the
        // repository is built from it.
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        ResetPasswordVerificationBinding inflate = ResetPasswordVerificationBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        RelativeLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The resend countdown stops with the screen, so no tick reaches a view that is gone.
        getPresenter().detachView();
        // Emptied so that a later view cannot be handed views found in the destroyed one.
        clearViewCache();
    }

    @Override
    public void onPasswordRecovered(RecoveryPasswordResponse recoveryPasswordResponse) {
        Intrinsics.checkNotNullParameter(recoveryPasswordResponse, "response");
        // The same token goes into the in-memory SessionStore and into private shared preferences
        // under "recoveryToken".
        SessionStore.instance.setRecoveryToken(recoveryPasswordResponse.getRecoveryToken());
        Context context = getContext();
        // Throws if the fragment is no longer attached to a context when the result arrives.
        Intrinsics.checkNotNull(context);
        // apply() writes in the background, so the value may not be on disk yet when the
        // completion event fires.
        SharedPreferences.Editor edit = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE).edit();
        edit.putString("recoveryToken", recoveryPasswordResponse.getRecoveryToken());
        edit.apply();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onTimerFinished() {
        // The reverse of showInitialState: it hides the timer and reveals the resend prompt and
        // link, which lets the user request a new code again.
        ResetPasswordVerificationBinding resetPasswordVerificationBinding = this.binding;
        ResetPasswordVerificationBinding resetPasswordVerificationBinding2 = null;
        if (resetPasswordVerificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding = null;
        }
        resetPasswordVerificationBinding.timerTextView.setVisibility(View.INVISIBLE);
        ResetPasswordVerificationBinding resetPasswordVerificationBinding3 = this.binding;
        if (resetPasswordVerificationBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding3 = null;
        }
        resetPasswordVerificationBinding3.resendTextView.setVisibility(View.VISIBLE);
        ResetPasswordVerificationBinding resetPasswordVerificationBinding4 = this.binding;
        if (resetPasswordVerificationBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            resetPasswordVerificationBinding2 = resetPasswordVerificationBinding4;
        }
        resetPasswordVerificationBinding2.resendLinkTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ResetPasswordVerificationBinding resetPasswordVerificationBinding = this.binding;
        if (resetPasswordVerificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding = null;
        }
        // GONE: the loader takes no space while hidden.
        resetPasswordVerificationBinding.loader.loaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        ResetPasswordVerificationBinding resetPasswordVerificationBinding = this.binding;
        if (resetPasswordVerificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding = null;
        }
        resetPasswordVerificationBinding.loader.loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ResetPasswordVerificationBinding resetPasswordVerificationBinding = this.binding;
        if (resetPasswordVerificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding = null;
        }
        // The message appears as the input layout's error under the code field; nothing in this
        // class clears it afterwards.
        resetPasswordVerificationBinding.inputSmsTextInputLayout.setError(message);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setupListeners();
    }

    @Override
    public void onRecoveryComplete() {
        // Detaching first stops the countdown and disposes pending requests before the screen
        // moves on.
        getPresenter().detachView();
        // The event code 11 goes to whatever subscriber on the default EventBus handles
        // navigation.
        EventBus.getDefault().post(new NavigationEvent(11));
    }

    @Override
    public void updateTimer(long millis) {
        ResetPasswordVerificationBinding resetPasswordVerificationBinding = this.binding;
        if (resetPasswordVerificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding = null;
        }
        FragmentActivity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        // millis is truncated to whole seconds, so 59999 ms becomes 59 s. That value is formatted
        // by AppUtils and inserted into the help text string. checkNotNull throws if the fragment
        // has no activity when a tick arrives.
        resetPasswordVerificationBinding.timerTextView.setText(getString(com.beltetro.android.R.string.temporary_password_help_text, new Object[]{AppUtils.formatDuration(activity, TimeUnit.MILLISECONDS.toSeconds(millis))}));
    }

    @Override
    public void onConfirmationIdReceived(String confirmationId) {
        Intrinsics.checkNotNullParameter(confirmationId, "confirmationID");
        // Replaces the id given to newInstance, so a code typed after a resend is checked against
        // the latest request.
        this.confirmationId = confirmationId;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else looks it up under the fragment's root view and
     * caches it. When there is no root view or no such id, it returns null without caching, so a
     * later call tries again.
     */
    public View findCachedView(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (!(rootView == null || (findViewById = rootView.findViewById(i)) == null)) {
                map.put(Integer.valueOf(i), findViewById);
                view = findViewById;
            }
        }
        return view;
    }

    private final void initPresenter() {
        // Each onCreate gets a fresh presenter, and attachView makes this fragment the target of
        // its callbacks.
        setPresenter(new PasswordRecoveryPresenter<>());
        getPresenter().attachView(this);
        PasswordRecoveryPresenter<PasswordRecoveryView> presenter = getPresenter();
        ApiServiceProvider instance = ApiServiceProvider.instance;
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        // This repository is what submitRecoveryCode uses to confirm the code.
        presenter.setRepository(instance.createService(context));
    }

    private final void setupListeners() {
        // Step indicator: the previous step's bar is shown full at once, and 300 ms later, on the
        // main thread, the current step's bar animates from 0 to 100. The cast assumes the layout
        // holds a ProgressBar under each id.
        ProgressBar progressBar = (ProgressBar) findCachedView(R.id.previousStepProgressBar);
        progressBar.setProgress(100);
        PasswordRecoveryFragment fragment = this;
        new Handler(Looper.getMainLooper()).postDelayed(() -> animateProgress(fragment), 300);
        ResetPasswordVerificationBinding resetPasswordVerificationBinding = this.binding;
        ResetPasswordVerificationBinding resetPasswordVerificationBinding2 = null;
        if (resetPasswordVerificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding = null;
        }
        resetPasswordVerificationBinding.nextLayout.setOnClickListener(view -> onNextClicked(fragment, view));
        ResetPasswordVerificationBinding resetPasswordVerificationBinding3 = this.binding;
        if (resetPasswordVerificationBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding3 = null;
        }
        resetPasswordVerificationBinding3.resendLinkTextView.setOnClickListener(view -> onResendClicked(fragment, view));
        // Starts the first countdown as soon as the view exists.
        showInitialState();
        ResetPasswordVerificationBinding resetPasswordVerificationBinding4 = this.binding;
        if (resetPasswordVerificationBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding4 = null;
        }
        // Every change to the code field rechecks the submit button; only onTextChanged does any
        // work.
        resetPasswordVerificationBinding4.editLoginEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                PasswordRecoveryFragment.refreshSubmitButton(PasswordRecoveryFragment.this);
            }
        });
        ResetPasswordVerificationBinding resetPasswordVerificationBinding5 = this.binding;
        if (resetPasswordVerificationBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            resetPasswordVerificationBinding2 = resetPasswordVerificationBinding5;
        }
        resetPasswordVerificationBinding2.closeRegLayout.setOnClickListener(view -> onCloseClicked(fragment, view));
        // Applies the rule once to the field's starting text, so an empty field gives length 0 and
        // a disabled button.
        updateSubmitButton();
    }

    private static final void animateProgress(PasswordRecoveryFragment fragment) {
        // Animates the "progress" property from 0 to 100 through its setter, using the animator's
        // default duration.
        ObjectAnimator.ofInt((ProgressBar) fragment.findCachedView(R.id.currentStepProgressBar), "progress", new int[]{0, 100}).start();
    }

    private static final void onNextClicked(PasswordRecoveryFragment fragment, View view) {
        // The code is read when the delayed task runs, 300 ms after the click, not at click time.
        new Handler(Looper.getMainLooper()).postDelayed(() -> submitCode(fragment), 300L);
    }

    private static final void submitCode(PasswordRecoveryFragment fragment) {
        PasswordRecoveryPresenter<PasswordRecoveryView> presenter = fragment.getPresenter();
        ResetPasswordVerificationBinding resetPasswordVerificationBinding = fragment.binding;
        String confirmationId = null;
        if (resetPasswordVerificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding = null;
        }
        // The code is sent exactly as typed, with no trimming.
        String code = resetPasswordVerificationBinding.editLoginEditText.getText().toString();
        String currentConfirmationId = fragment.confirmationId;
        // confirmationId must have been set by newInstance or by a resend reply; otherwise this
        // throws.
        if (currentConfirmationId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmationID");
        } else {
            confirmationId = currentConfirmationId;
        }
        Context context = fragment.getContext();
        Intrinsics.checkNotNull(context);
        presenter.submitRecoveryCode(code, confirmationId, context);
    }

    private static final void onResendClicked(PasswordRecoveryFragment fragment, View view) {
        PasswordRecoveryPresenter<PasswordRecoveryView> presenter = fragment.getPresenter();
        String login = fragment.login;
        if (login == null) {
            Intrinsics.throwUninitializedPropertyAccessException("login");
            login = null;
        }
        Context context = fragment.getContext();
        Intrinsics.checkNotNull(context);
        // Sends a new recovery request for the same login; its reply updates confirmationId
        // through onConfirmationIdReceived.
        presenter.requestPasswordRecovery(login, context);
        // The countdown restarts right away rather than on a reply, so it restarts even if the
        // request fails.
        fragment.showInitialState();
    }

    private static final void onCloseClicked(PasswordRecoveryFragment fragment, View view) {
        // Closing does not leave the screen directly. It shows an ActionDialogFragment under the
        // tag "loginSentInfoDialog" in the fragment manager that holds this fragment, which must
        // be non-null.
        DialogFragment dialog = new ActionDialogFragment().newInstance();
        FragmentManager fragmentManager = fragment.getFragmentManager();
        Intrinsics.checkNotNull(fragmentManager);
        dialog.show(fragmentManager, "loginSentInfoDialog");
    }

    /**
     * Enables the next button, with its active background, only when the code field holds at least
     * 4 characters: "123" has length 3 and leaves the button disabled, while "1234" enables it.
     * Both branches put the binding into the same variable, so a single setEnabled call applies
     * the result.
     */
    private final void updateSubmitButton() {
        boolean z;
        ResetPasswordVerificationBinding resetPasswordVerificationBinding = this.binding;
        ResetPasswordVerificationBinding resetPasswordVerificationBinding2 = null;
        if (resetPasswordVerificationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            resetPasswordVerificationBinding = null;
        }
        if (resetPasswordVerificationBinding.editLoginEditText.getText().toString().length() >= 4) {
            ResetPasswordVerificationBinding resetPasswordVerificationBinding3 = this.binding;
            if (resetPasswordVerificationBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                resetPasswordVerificationBinding3 = null;
            }
            resetPasswordVerificationBinding3.nextLayout.setBackgroundResource(com.beltetro.android.R.drawable.button_bg_reg_round);
            ResetPasswordVerificationBinding resetPasswordVerificationBinding4 = this.binding;
            if (resetPasswordVerificationBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                resetPasswordVerificationBinding2 = resetPasswordVerificationBinding4;
            }
            z = true;
        } else {
            ResetPasswordVerificationBinding resetPasswordVerificationBinding5 = this.binding;
            if (resetPasswordVerificationBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                resetPasswordVerificationBinding5 = null;
            }
            resetPasswordVerificationBinding5.nextLayout.setBackgroundResource(com.beltetro.android.R.drawable.button_bg_round_reg_disabled);
            ResetPasswordVerificationBinding resetPasswordVerificationBinding6 = this.binding;
            if (resetPasswordVerificationBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                resetPasswordVerificationBinding2 = resetPasswordVerificationBinding6;
            }
            z = false;
        }
        resetPasswordVerificationBinding2.nextLayout.setEnabled(z);
    }
}
