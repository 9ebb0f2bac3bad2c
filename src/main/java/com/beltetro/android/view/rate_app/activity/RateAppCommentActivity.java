/*
 * Collects a free-text comment for a negative rating and submits it through RatePresenter.
 * onCreate reads the required contract number extra and sets up the views with submit disabled. It
 * then creates the presenter, passing this activity for both constructor arguments. A TextWatcher
 * strips line breaks as they appear and enables submit only for non-empty text within the counter
 * limit. Submit sends the contract number, the current text and the fixed value NEGATIVE, and the
 * ClickCallback methods show or hide the loader or, in onSubmit, move on to RateSuccessActivity.
 * Like the prompt screen, it finishes on a NotificationSettingsChangedEvent while registered with
 * EventBus.
 */
package com.beltetro.android.view.rate_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.binding.RateAppCommentBinding;

import app.event.NotificationSettingsChangedEvent;

import rating.RatePresenter;

import common.callback.ClickCallback;

public final class RateAppCommentActivity extends BaseActivity implements ClickCallback {

    public static final Companion Companion = new Companion(null);

    private RateAppCommentBinding binding;

    /**
     * Comes from the LEGAL_CONTRACT_NUMBER extra. onCreate throws NullPointerException when it is
     * absent, and every submit sends it.
     */
    private String legalContractNumber;

    /**
     * Created at the end of onCreate and detached in onDestroy.
     */
    private RatePresenter presenter;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Static entry points that the TextWatcher below uses to toggle the submit button.
     */
    public static final void disableSubmitFromActivity(RateAppCommentActivity rateAppCommentActivity) {
        rateAppCommentActivity.setSubmitDisabled();
    }

    public static final void enableSubmitFromActivity(RateAppCommentActivity rateAppCommentActivity) {
        rateAppCommentActivity.setSubmitEnabled();
    }

    /**
     * Keeps the background and the enabled flag in step: the disabled drawable always comes with
     * setEnabled(false).
     */
    private final void setSubmitDisabled() {
        RateAppCommentBinding rateAppCommentBinding = this.binding;
        RateAppCommentBinding rateAppCommentBinding2 = null;
        if (rateAppCommentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rateAppCommentBinding = null;
        }
        rateAppCommentBinding.confirmationButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
        RateAppCommentBinding rateAppCommentBinding3 = this.binding;
        if (rateAppCommentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            rateAppCommentBinding2 = rateAppCommentBinding3;
        }
        rateAppCommentBinding2.confirmationButton.setEnabled(false);
    }

    /**
     * Mirror of setSubmitDisabled, with the regular drawable and setEnabled(true).
     */
    private final void setSubmitEnabled() {
        RateAppCommentBinding rateAppCommentBinding = this.binding;
        RateAppCommentBinding rateAppCommentBinding2 = null;
        if (rateAppCommentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rateAppCommentBinding = null;
        }
        rateAppCommentBinding.confirmationButton.setBackgroundResource(R.drawable.button_bg_reg_round);
        RateAppCommentBinding rateAppCommentBinding3 = this.binding;
        if (rateAppCommentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            rateAppCommentBinding2 = rateAppCommentBinding3;
        }
        rateAppCommentBinding2.confirmationButton.setEnabled(true);
    }

    /**
     * Closes without submitting, so no rating is sent.
     */
    private static final void onCloseClicked(RateAppCommentActivity rateAppCommentActivity, View view) {
        Intrinsics.checkNotNullParameter(rateAppCommentActivity, "this$0");
        rateAppCommentActivity.finish();
    }

    /**
     * Reads the text at click time; by then the watcher has removed line breaks and enables this
     * button only for non-empty text within the counter limit.
     */
    private static final void onSubmitClicked(RateAppCommentActivity rateAppCommentActivity, View view) {
        Intrinsics.checkNotNullParameter(rateAppCommentActivity, "this$0");
        RatePresenter ratePresenter = rateAppCommentActivity.presenter;
        RateAppCommentBinding rateAppCommentBinding = null;
        if (ratePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            ratePresenter = null;
        }
        String str = rateAppCommentActivity.legalContractNumber;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legalContractNumber");
            str = null;
        }
        RateAppCommentBinding rateAppCommentBinding2 = rateAppCommentActivity.binding;
        if (rateAppCommentBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            rateAppCommentBinding = rateAppCommentBinding2;
        }
        // The rating type sent from this screen is always NEGATIVE.
        ratePresenter.submitRating(str, rateAppCommentBinding.commentEditText.getText().toString(), "NEGATIVE");
    }

    private final void applyStatusBarColor() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
    }

    /**
     * Built after setupViews, while onCreate is still running, so it exists before any click can
     * reach onSubmitClicked.
     */
    private final void createPresenter() {
        this.presenter = new RatePresenter(this, this);
    }

    private final void setupViews() {
        // Submit starts disabled; the watcher re-evaluates it only after the text changes.
        setSubmitDisabled();
        applyStatusBarColor();
        RateAppCommentBinding rateAppCommentBinding = this.binding;
        RateAppCommentBinding rateAppCommentBinding2 = null;
        if (rateAppCommentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rateAppCommentBinding = null;
        }
        rateAppCommentBinding.closeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RateAppCommentActivity.onCloseClicked(RateAppCommentActivity.this, view);
            }
        });
        RateAppCommentBinding rateAppCommentBinding3 = this.binding;
        if (rateAppCommentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rateAppCommentBinding3 = null;
        }
        rateAppCommentBinding3.confirmationButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RateAppCommentActivity.onSubmitClicked(RateAppCommentActivity.this, view);
            }
        });
        RateAppCommentBinding rateAppCommentBinding4 = this.binding;
        if (rateAppCommentBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            rateAppCommentBinding2 = rateAppCommentBinding4;
        }
        rateAppCommentBinding2.commentEditText.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                RateAppCommentBinding rateAppCommentBinding5;
                RateAppCommentBinding rateAppCommentBinding6;
                RateAppCommentBinding rateAppCommentBinding7;
                RateAppCommentBinding rateAppCommentBinding10;
                RateAppCommentBinding rateAppCommentBinding11;
                rateAppCommentBinding5 = RateAppCommentActivity.this.binding;
                RateAppCommentBinding rateAppCommentBinding13 = null;
                if (rateAppCommentBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    rateAppCommentBinding5 = null;
                }
                // Three outcomes follow. Empty text disables submit. Text longer than the counter
                // limit turns the error on and disables submit. Anything else turns the error off
                // and enables submit. Example with a limit of 10: 0 characters disable, 10 enable,
                // 11 show the error and disable.
                CharSequence text = rateAppCommentBinding5.commentEditText.getText();
                Intrinsics.checkNotNullExpressionValue(text, "binding.commentEditText.text");
                if (!(text.length() == 0)) {
                    rateAppCommentBinding6 = RateAppCommentActivity.this.binding;
                    if (rateAppCommentBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        rateAppCommentBinding6 = null;
                    }
                    int length = rateAppCommentBinding6.commentEditText.getText().length();
                    rateAppCommentBinding10 = RateAppCommentActivity.this.binding;
                    if (rateAppCommentBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        rateAppCommentBinding10 = null;
                    }
                    // The limit is read from the TextInputLayout counter on every change, and only
                    // text strictly longer than it counts as too long.
                    if (length > rateAppCommentBinding10.commentTextInputLayout.getCounterMaxLength()) {
                        rateAppCommentBinding11 = RateAppCommentActivity.this.binding;
                        if (rateAppCommentBinding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        } else {
                            rateAppCommentBinding13 = rateAppCommentBinding11;
                        }
                        rateAppCommentBinding13.commentTextInputLayout.setErrorEnabled(true);
                        RateAppCommentActivity.disableSubmitFromActivity(RateAppCommentActivity.this);
                        return;
                    }
                    rateAppCommentBinding7 = RateAppCommentActivity.this.binding;
                    if (rateAppCommentBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        rateAppCommentBinding13 = rateAppCommentBinding7;
                    }
                    rateAppCommentBinding13.commentTextInputLayout.setErrorEnabled(false);
                    RateAppCommentActivity.enableSubmitFromActivity(RateAppCommentActivity.this);
                    return;
                }
                // Empty text disables submit but leaves the error state as it was.
                RateAppCommentActivity.disableSubmitFromActivity(RateAppCommentActivity.this);
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                RateAppCommentBinding rateAppCommentBinding5;
                RateAppCommentBinding rateAppCommentBinding6;
                String valueOf = String.valueOf(charSequence);
                // The comment is kept on one line: line breaks are stripped as they are typed
                if (StringsKt.contains(valueOf, "\n", false)) {
                    String withoutLineBreaks = StringsKt.replace(valueOf, "\n", "", false);
                    rateAppCommentBinding5 = RateAppCommentActivity.this.binding;
                    RateAppCommentBinding rateAppCommentBinding7 = null;
                    if (rateAppCommentBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        rateAppCommentBinding5 = null;
                    }
                    // setText fires this watcher again with the cleaned text. That pass finds no
                    // line break and stops, and afterTextChanged then judges the cleaned text; for
                    // example, "ab\ncd" becomes "abcd".
                    rateAppCommentBinding5.commentEditText.setText(withoutLineBreaks);
                    rateAppCommentBinding6 = RateAppCommentActivity.this.binding;
                    if (rateAppCommentBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        rateAppCommentBinding7 = rateAppCommentBinding6;
                    }
                    // Moves the cursor to the end, since setText does not keep the old cursor
                    // position. For "abcd" that is position 4, even when the break was typed in
                    // the middle.
                    rateAppCommentBinding7.commentEditText.setSelection(withoutLineBreaks.length());
                }
            }
        });
    }

    /**
     * Hides the loader overlay; onReset is its counterpart and shows it.
     */
    @Override // common.callback.ClickCallback
    public void onCancel() {
        RateAppCommentBinding rateAppCommentBinding = this.binding;
        if (rateAppCommentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rateAppCommentBinding = null;
        }
        rateAppCommentBinding.loader.loaderLayout.setVisibility(View.GONE);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RateAppCommentBinding inflate = RateAppCommentBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setContentView(inflate.getRoot());
        this.binding = inflate;
        String stringExtra = getIntent().getStringExtra("LEGAL_CONTRACT_NUMBER");
        Intrinsics.checkNotNull(stringExtra);
        this.legalContractNumber = stringExtra;
        setupViews();
        createPresenter();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, then detaches the presenter, which is always set here because
        // onCreate creates it.
        EventBus.getDefault().unregister(this);
        RatePresenter ratePresenter = this.presenter;
        if (ratePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            ratePresenter = null;
        }
        ratePresenter.detach();
    }

    /**
     * Shows the loader overlay that onCancel hides.
     */
    @Override // common.callback.ClickCallback
    public void onReset() {
        RateAppCommentBinding rateAppCommentBinding = this.binding;
        if (rateAppCommentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rateAppCommentBinding = null;
        }
        rateAppCommentBinding.loader.loaderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The success screen replaces this one: finish removes the form, so going back from the
     * success screen does not return to it.
     */
    @Override // common.callback.ClickCallback
    public void onSubmit() {
        startActivity(new Intent(this, RateSuccessActivity.class));
        finish();
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        // onStart can repeat for one instance, and the isRegistered check stops a second
        // registration, which EventBus rejects with an exception.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // super runs first; the pair passed to overridePendingTransition then animates the closing
        // transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    /**
     * Any such event closes the form and discards the typed text.
     */
    @Subscribe
    public final void openFragmentEvent(NotificationSettingsChangedEvent notificationSettingsChangedEvent) {
        Intrinsics.checkNotNullParameter(notificationSettingsChangedEvent, "event");
        finish();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
