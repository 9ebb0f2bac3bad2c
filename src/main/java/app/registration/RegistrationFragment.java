/*
 * Shows the contract-number entry screen and hands submission to a RegistrationPresenter, which it
 * creates and attaches in onCreate and detaches in onDestroy. The input field has a digit
 * formatter plus a watcher that enables the submit button once the text reaches 13 characters.
 * Submit clicks are debounced through a main-thread Handler, and onDestroyView cancels any pending
 * submit. The presenter calls back through RegistrationView. On success the fragment posts a
 * NavigationEvent on the default EventBus. Views are looked up once and cached by id until the
 * view is destroyed.
 */
package app.registration;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beltetro.android.R;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiServiceProvider;
import app.dialog.ExitRegistrationDialog;
import app.event.NavigationEvent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistrationFragment extends Fragment implements RegistrationView {
    /**
     * Maps a view id to the view found under getView(). It is cleared in onDestroyView, so a
     * recreated view hierarchy is searched afresh instead of the cache returning old views.
     */
    public Map<Integer, View> viewCache;
    public RegistrationPresenter<RegistrationView> presenter;
    private final Handler submitHandler = new Handler(Looper.getMainLooper());
    /**
     * This single shared instance is what lets removeCallbacks in onSubmitClicked and
     * onDestroyView find and cancel the pending post.
     */
    private final Runnable submitRunnable = () -> submitPhone(this);

    public RegistrationFragment() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is set up before super.onCreate. initPresenter needs a non-null
        // getContext(), otherwise checkNotNull throws.
        this.initPresenter();
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters: setPresenter must store the presenter before getPresenter is called, or
     * getPresenter throws the uninitialized-property exception.
     */
    public final void initPresenter() {
        this.setPresenter(new RegistrationPresenter<RegistrationView>());
        this.getPresenter().attachView(this);
        RegistrationPresenter<RegistrationView> registrationPresenter = this.getPresenter();
        ApiServiceProvider provider = ApiServiceProvider.instance;
        Context context = this.getContext();
        Intrinsics.checkNotNull(context);
        registrationPresenter.setRepository(provider.createService(context));
    }

    /**
     * Throws if called before initPresenter has stored a presenter. The return null after the
     * throw is never reached.
     */
    public final RegistrationPresenter<RegistrationView> getPresenter() {
        RegistrationPresenter<RegistrationView> registrationPresenter = this.presenter;
        if (registrationPresenter != null) {
            return registrationPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("registrationPresenter");
        return null;
    }

    public final void setPresenter(RegistrationPresenter<RegistrationView> registrationPresenter) {

        this.presenter = registrationPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // setupViews runs after inflation so that findCachedView can reach the children through
        // getView().
        this.setupViews();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * After 300 ms it starts a 0 to 100 progress animation. It adds the digit formatter and a
     * second watcher whose only real work is in onTextChanged, where it rechecks the button. It
     * also hooks the exit button to the dialog.
     */
    private void setupViews() {
        (new Handler()).postDelayed(() -> animateProgress(this), 300L);
        ((Button) this.findCachedView(R.id.submitButton)).setOnClickListener((view) -> onSubmitClicked(this, view));
        ((EditText) this.findCachedView(R.id.contractNumberInput)).addTextChangedListener(new RegistrationPresenter.PhoneNumberFormatter());
        ((EditText) this.findCachedView(R.id.contractNumberInput)).addTextChangedListener((new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
                onPhoneNumberChanged(RegistrationFragment.this);
            }
        }));
        ((RelativeLayout) this.findCachedView(R.id.exitButton)).setOnClickListener((view) -> showExitDialog(this, view));
        // Sets the starting button state for any text already in the field, because the watcher
        // only fires on later changes.
        this.updateSubmitButton();
    }

    private void updateSubmitButton() {
        // 13 is the formatter's full output length: 11 digits plus two spaces. For example,
        // 12345678901 becomes "1234 5678 901", and only then is the button enabled.
        if (((EditText) this.findCachedView(R.id.contractNumberInput)).getText().toString().length() >= 13) {
            ((Button) this.findCachedView(R.id.submitButton)).setBackgroundResource(R.drawable.button_bg_reg_round);
            ((Button) this.findCachedView(R.id.submitButton)).setEnabled(true);
        } else {
            ((Button) this.findCachedView(R.id.submitButton)).setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
            ((Button) this.findCachedView(R.id.submitButton)).setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a debounced submit that is still waiting, so a click made just before teardown
        // never reaches the presenter.
        this.submitHandler.removeCallbacks(this.submitRunnable);
        this.clearViewCache();
    }

    @Override
    public void onDestroy() {
        // detachView clears the presenter's pending subscriptions and drops its view reference, so
        // late responses do not call back into this fragment.
        this.getPresenter().detachView();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        ((RelativeLayout) this.findCachedView(R.id.loadingLayout)).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((RelativeLayout) this.findCachedView(R.id.loadingLayout)).setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ((TextInputLayout) this.findCachedView(R.id.contractNumberLayout)).setError(message);
    }

    @Override
    public void showConfirmation(String confirmId, String contractNumber) {
        Intrinsics.checkNotNullParameter(confirmId, "confirmationId");
        Intrinsics.checkNotNullParameter(contractNumber, "contractNumber");
        NavigationEvent draft = new NavigationEvent(2);
        // The event carries the confirmation id in name and the contract number in code, for
        // whatever subscribes on the default EventBus.
        draft.setName(confirmId);
        draft.setCode(contractNumber);
        EventBus.getDefault().post(draft);
    }

    private static final void animateProgress(RegistrationFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ObjectAnimator.ofInt((ProgressBar) this$0.findCachedView(R.id.progressBar), "progress", new int[]{0, 100}).start();
    }

    private static final void onSubmitClicked(RegistrationFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Debounce: each click cancels the pending post and reposts it, so rapid taps give one
        // request, sent 300 ms after the last tap. For example, taps at 0 ms and 200 ms give a
        // single submit at 500 ms.
        this$0.submitHandler.removeCallbacks(this$0.submitRunnable);
        this$0.submitHandler.postDelayed(this$0.submitRunnable, 300L);
    }

    private static final void submitPhone(RegistrationFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EditText input = (EditText) this$0.findCachedView(R.id.contractNumberInput);
        // findCachedView returns null once the view is gone, and in that case the submit is
        // dropped.
        if (input == null) {
            return;
        }
        String contractNumber = input.getText().toString();
        // Removes all whitespace, so "1234 5678 901" is sent as "12345678901".
        contractNumber = (new Regex("\\s")).replace(contractNumber, "");
        this$0.getPresenter().requestConfirmation(contractNumber, this$0.getContext());
    }

    private static final void showExitDialog(RegistrationFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DialogFragment dialog = (new ExitRegistrationDialog()).newInstance();
        FragmentManager fragmentManager = this$0.getParentFragmentManager();
        Intrinsics.checkNotNull(fragmentManager);
        dialog.show(fragmentManager, "ExitRegistrationDialog");
    }

    /**
     * Static entry point used by the anonymous watcher. It only refreshes the button state.
     */
    public static final void onPhoneNumberChanged(RegistrationFragment this$0) {
        this$0.updateSubmitButton();
    }

    /**
     * Returns the cached view, or else searches the current root view and caches what it finds.
     * When there is no root view or the id is absent, it returns null and caches nothing, so
     * callers that cast and dereference the result must run only while the view exists.
     */
    public View findCachedView(int viewId) {
        View view = this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null || (view = rootView.findViewById(viewId)) == null) {
                return null;
            }

            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }
}
