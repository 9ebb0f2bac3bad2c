/*
 * Confirmation screen that RateAppCommentActivity starts after a submission. onCreate inflates the
 * binding, then setupViews tints the status bar and wires the close control to finish. Going back
 * finishes with the same closing animation pair as the comment screen.
 */
package com.beltetro.android.view.rate_app.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import app.binding.SuccessRateBinding;

public final class RateSuccessActivity extends BaseActivity {

    /**
     * Assigned in onCreate before setupViews, which reads it and would throw if it were still
     * null.
     */
    private SuccessRateBinding binding;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    private final void applyStatusBarColor() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
    }

    private final void setupViews() {
        applyStatusBarColor();
        SuccessRateBinding successRateBinding = this.binding;
        if (successRateBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            successRateBinding = null;
        }
        successRateBinding.closeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RateSuccessActivity.onCloseClicked(RateSuccessActivity.this, view);
            }
        });
    }

    /**
     * Close only finishes this screen and touches no other state.
     */
    private static final void onCloseClicked(RateSuccessActivity rateSuccessActivity, View view) {
        Intrinsics.checkNotNullParameter(rateSuccessActivity, "this$0");
        rateSuccessActivity.finish();
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SuccessRateBinding inflate = SuccessRateBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setContentView(inflate.getRoot());
        this.binding = inflate;
        setupViews();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        // overridePendingTransition, called after super.onBackPressed, sets the enter and exit
        // animations for the closing transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }
}
