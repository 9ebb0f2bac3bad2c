/*
 * A login-recovery screen where the user types a contract number, formatted while typing by
 * PhoneNumberFormatter, and presses next to request recovery. The next button is enabled only
 * while the field holds at least 13 characters, and each click schedules the request 300 ms later
 * on the main thread. The presenter, made in onCreate and detached in onDestroy, sends the number
 * with whitespace removed and calls back through RegistrationView to show loading, an error on the
 * input, or success, which posts a navigation event on EventBus. The help link posts a navigation
 * event as well.
 */
package registration;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.api.ApiServiceProvider;
import app.binding.RestoreLoginBinding;
import app.event.NavigationEvent;
import app.registration.RegistrationPresenter.PhoneNumberFormatter;


import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.Regex;

import org.greenrobot.eventbus.EventBus;

public final class RegistrationFragment extends Fragment implements RegistrationView {
    /**
     * Set in onCreateView; the listeners and submitContractNumber use it without a null check.
     */
    private RestoreLoginBinding binding;
    /**
     * Normally set through initPresenter; getPresenter throws while it is null.
     */
    public RegistrationPresenter<RegistrationView> presenter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Bound to the main looper, so the delayed submission runs on the UI thread.
     */
    private final Handler submitHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so removeCallbacks can find and cancel the pending submission.
     */
    private final Runnable submitRunnable = () -> submitContractNumber(this);

    private final void updateButtonState() {
        // Counts raw characters, including spaces or other characters in the field: '12 345 678
        // 90' is 13 characters and enables the button, while its 11 digits alone would not.
        boolean valid = binding.editLoginEditText.getText().toString().length() >= 13;
        if (valid) {
            binding.nextButton.setBackgroundResource(R.drawable.button_bg_reg_round);
            binding.nextButton.setEnabled(true);
        } else {
            binding.nextButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
            binding.nextButton.setEnabled(false);
        }
    }

    public final RegistrationPresenter<RegistrationView> getPresenter() {
        RegistrationPresenter<RegistrationView> registrationPresenter = this.presenter;
        if (registrationPresenter != null) {
            return registrationPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("registrationPresenter");
        return null;
    }

    public final void setPresenter(RegistrationPresenter<RegistrationView> registrationPresenter) {
        Intrinsics.checkNotNullParameter(registrationPresenter, "<set-?>");
        this.presenter = registrationPresenter;
    }

    private final void initPresenter() {
        // The repository comes from ApiServiceProvider for this context; checkNotNull throws if
        // the fragment has no context, which it does have during onCreate.
        setPresenter(new RegistrationPresenter<>());
        getPresenter().attachView(this);
        RegistrationPresenter<RegistrationView> presenter = getPresenter();
        ApiServiceProvider apiServiceProvider = ApiServiceProvider.instance;
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        presenter.setRepository(apiServiceProvider.createService(context));
    }

    private final void setupListeners() {
        binding.nextButton.setOnClickListener(view -> onNextClicked(RegistrationFragment.this, view));
        // The formatter is added first, so it sees each edit before the watcher below updates the
        // button.
        binding.editLoginEditText.addTextChangedListener(new PhoneNumberFormatter());
        binding.editLoginEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                // Re-checks the length on every edit, including the edits the formatter makes.
                updateButtonState();
            }

            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }
        });
        binding.helpTextView.setOnClickListener(view -> onHelpClicked(view));
        // Sets the starting state for whatever text the field already holds, such as restored
        // text.
        updateButtonState();
    }

    private static void onNextClicked(RegistrationFragment registrationFragment, View view) {
        Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
        // Submission runs 300 ms later on the main thread. A click replaces any submission still
        // pending, so quick repeated clicks send a single request.
        registrationFragment.submitHandler.removeCallbacks(registrationFragment.submitRunnable);
        registrationFragment.submitHandler.postDelayed(registrationFragment.submitRunnable, 300L);
    }

    private static void submitContractNumber(RegistrationFragment registrationFragment) {
        Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
        // Reads the field when the delayed runnable runs, so edits made within the 300 ms are
        // included; every whitespace character is removed, e.g. '12 345 678' becomes '12345678'.
        String contractNumber = registrationFragment.binding.editLoginEditText.getText().toString();
        String replace = new Regex("\\s").replace(contractNumber, "");
        Context context = registrationFragment.getContext();
        Intrinsics.checkNotNull(context);
        registrationFragment.getPresenter().requestLoginRecovery(replace, context);
    }

    private static void onHelpClicked(View view) {
        // Posts NavigationEvent(9) without marking it active, unlike onRegistrationSuccess.
        EventBus.getDefault().post(new NavigationEvent(9));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate so the presenter outlives view recreation; it is detached in onDestroy.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // detachView clears the presenter's subscriptions, cancelling requests still running, and
        // drops its reference to this fragment.
        getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        RestoreLoginBinding restoreLoginBindingInflate = RestoreLoginBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(restoreLoginBindingInflate, "inflate(inflater, container, false)");
        binding = restoreLoginBindingInflate;
        if (restoreLoginBindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            restoreLoginBindingInflate = null;
        }
        RelativeLayout root = restoreLoginBindingInflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a submission still pending, so a click just before the view goes sends no
        // request.
        submitHandler.removeCallbacks(submitRunnable);
        clearViewCache();
    }

    /**
     * Requires the root view to contain R.id.loadingLayout. If the lookup returns null, this
     * call throws.
     */
    @Override
    public void showLoading() {
        ((RelativeLayout) findCachedView(R.id.loadingLayout)).setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE, so the loading layout takes no space while hidden.
     */
    @Override
    public void hideLoading() {
        ((RelativeLayout) findCachedView(R.id.loadingLayout)).setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Sets the message as smsInputLayout's error text.
        binding.smsInputLayout.setError(message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The listeners use binding, which onCreateView has already set.
        setupListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRegistrationSuccess() {
        // Same event code as the help link, but marked active.
        NavigationEvent applicationDraft = new NavigationEvent(9);
        applicationDraft.setActive(true);
        EventBus.getDefault().post(applicationDraft);
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks the view up once in the fragment's root view and caches it by id.
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        // On a miss the id is looked up in the root view; ids not found are not cached, so they
        // are looked up again next call, and with no root view the result is null.
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
