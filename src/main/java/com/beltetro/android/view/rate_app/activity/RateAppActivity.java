/*
 * Rating prompt with four controls. Like opens a fixed web address in a new document task, records
 * the completed transition in RateAppGate and closes. Dislike records it, then starts
 * RateAppCommentActivity with the contract number and closes. Any change of the not-show checkbox
 * records it and closes, and close just finishes. Every handler must first pass tryAcquireClick,
 * so only one of them acts within a second. The screen also finishes on a
 * NotificationSettingsChangedEvent, received while it is registered with EventBus, from onStart to
 * onDestroy.
 */
package com.beltetro.android.view.rate_app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.binding.RateAppActivityBinding;

import app.event.NotificationSettingsChangedEvent;

import app.rate.RateAppGate;

public final class RateAppActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    private RateAppActivityBinding binding;

    /**
     * Read and cleared by tryAcquireClick and set again by the handler callback, all on the main
     * thread.
     */
    private boolean clickAllowed = true;

    /**
     * Bound to the main looper, so the re-enable callback runs on the same thread as the click
     * listeners that read clickAllowed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Required extra: onCreate throws NullPointerException when the launching intent lacks it, and
     * onCommentClicked passes it on under the same key.
     */
    private String legalContractNumber;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    private final void applyStatusBarColor() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
    }

    /**
     * Unlike the other handlers it does not call markRateTransitionComplete, so dismissing the
     * prompt this way leaves the gate as it was.
     */
    private static final void onCloseClicked(RateAppActivity rateAppActivity, View view) {
        Intrinsics.checkNotNullParameter(rateAppActivity, "this$0");
        if (rateAppActivity.tryAcquireClick()) {
            rateAppActivity.finish();
        }
    }

    private static final void onCommentClicked(RateAppActivity rateAppActivity, View view) {
        Intrinsics.checkNotNullParameter(rateAppActivity, "this$0");
        if (rateAppActivity.tryAcquireClick()) {
            // The transition is recorded before the next screen starts, and finish follows, so
            // going back from the comment screen does not return to this prompt.
            RateAppGate.instance.markRateTransitionComplete(rateAppActivity);
            Intent intent = new Intent(rateAppActivity, RateAppCommentActivity.class);
            String str = rateAppActivity.legalContractNumber;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("legalContractNumber");
                str = null;
            }
            intent.putExtra("LEGAL_CONTRACT_NUMBER", str);
            rateAppActivity.startActivity(intent);
            rateAppActivity.finish();
        }
    }

    /**
     * Fires on every change of the checkbox and ignores isChecked, so the first change in either
     * direction records the transition and closes the screen.
     */
    private static final void onNoThanksChecked(RateAppActivity rateAppActivity, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(rateAppActivity, "this$0");
        if (rateAppActivity.tryAcquireClick()) {
            RateAppGate.instance.markRateTransitionComplete(rateAppActivity);
            rateAppActivity.finish();
        }
    }

    private static final void onRateClicked(RateAppActivity rateAppActivity, View view) {
        Intrinsics.checkNotNullParameter(rateAppActivity, "this$0");
        if (rateAppActivity.tryAcquireClick()) {
            // The address is opened first; then the transition is recorded and this prompt closes
            // behind the opened page.
            rateAppActivity.openStorePage();
            RateAppGate.instance.markRateTransitionComplete(rateAppActivity);
            rateAppActivity.finish();
        }
    }

    private final void openStorePage() {
        Uri parse = Uri.parse("https://apps.rustore.ru/app/com.beltetro.android");
        Intrinsics.checkNotNullExpressionValue(parse, "parse(Constants.RU_STORE_LINK_TO_APPLICATION)");
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        // NO_HISTORY keeps the viewer out of the history once the user leaves it, and
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate document task instead of reusing
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        startActivity(intent);
    }

    private final void setupListeners() {
        // Setup tints the status bar with the color9 resource, then wires all four listeners.
        applyStatusBarColor();
        RateAppActivityBinding rateAppActivityBinding = this.binding;
        RateAppActivityBinding rateAppActivityBinding2 = null;
        if (rateAppActivityBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rateAppActivityBinding = null;
        }
        rateAppActivityBinding.likeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RateAppActivity.onRateClicked(RateAppActivity.this, view);
            }
        });
        RateAppActivityBinding rateAppActivityBinding3 = this.binding;
        if (rateAppActivityBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rateAppActivityBinding3 = null;
        }
        rateAppActivityBinding3.dislikeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RateAppActivity.onCommentClicked(RateAppActivity.this, view);
            }
        });
        RateAppActivityBinding rateAppActivityBinding4 = this.binding;
        if (rateAppActivityBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            rateAppActivityBinding4 = null;
        }
        rateAppActivityBinding4.notShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                RateAppActivity.onNoThanksChecked(RateAppActivity.this, compoundButton, isChecked);
            }
        });
        RateAppActivityBinding rateAppActivityBinding5 = this.binding;
        if (rateAppActivityBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            rateAppActivityBinding2 = rateAppActivityBinding5;
        }
        rateAppActivityBinding2.closeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RateAppActivity.onCloseClicked(RateAppActivity.this, view);
            }
        });
    }

    /** Lets one click through, then ignores further clicks for a second. */
    private final boolean tryAcquireClick() {
        boolean allowed = this.clickAllowed;
        if (allowed) {
            this.clickAllowed = false;
            // Re-enables clicks 1000 ms later. Example: for taps at 0 ms and 400 ms, only the
            // first returns true; a tap at 1100 ms is allowed again.
            this.handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    RateAppActivity.allowClicksAgain(RateAppActivity.this);
                }
            }, 1000L);
        }
        return allowed;
    }

    private static final void allowClicksAgain(RateAppActivity rateAppActivity) {
        Intrinsics.checkNotNullParameter(rateAppActivity, "this$0");
        rateAppActivity.clickAllowed = true;
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RateAppActivityBinding inflate = RateAppActivityBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setContentView(inflate.getRoot());
        this.binding = inflate;
        String stringExtra = getIntent().getStringExtra("LEGAL_CONTRACT_NUMBER");
        Intrinsics.checkNotNull(stringExtra);
        this.legalContractNumber = stringExtra;
        // Runs last, once binding and the contract number are both set, since the handlers it
        // installs read them.
        setupListeners();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy while registration happens in onStart, so the screen still
        // receives events while stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        // onStart can run many times for one instance. The isRegistered check keeps it from
        // registering twice, which EventBus rejects with an exception.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Any NotificationSettingsChangedEvent closes the prompt; the event's contents are not read.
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
