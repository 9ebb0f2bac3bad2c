/*
 * Checks the amount field's text on the Timer's background thread once the typing pause ends. It
 * sends all view work back to the UI thread through runOnUiThread, because a TimerTask does not
 * run on the UI thread. When the text is neither empty nor a lone "." and parses above zero, it
 * clears the field's error and turns the error area off. In every case it then asks the activity
 * to re-evaluate the submit button.
 */
package com.beltetro.android.view.transfers.me_to_me_transaction;

import app.binding.MineRelBinding;

import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

public final class AmountCheckTask extends TimerTask {
    final MineRelActivity activity;
    final String amount;

    private static final void recheckSubmitButton(MineRelActivity mineRelActivity) {
        Intrinsics.checkNotNullParameter(mineRelActivity, "this$0");
        MineRelActivity.refreshSubmitButton(mineRelActivity);
    }

    private static final void clearAmountError(MineRelActivity mineRelActivity) {
        Intrinsics.checkNotNullParameter(mineRelActivity, "this$0");
        MineRelBinding mineRelBinding = MineRelActivity.access$getBinding(mineRelActivity);
        MineRelBinding mineRelBinding2 = null;
        if (mineRelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            mineRelBinding = null;
        }
        mineRelBinding.amountTextInputLayout.setError(null);
        MineRelBinding mineRelBinding3 = MineRelActivity.access$getBinding(mineRelActivity);
        if (mineRelBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            mineRelBinding2 = mineRelBinding3;
        }
        mineRelBinding2.amountTextInputLayout.setErrorEnabled(false);
    }

    AmountCheckTask(String str, MineRelActivity mineRelActivity) {
        this.amount = str;
        this.activity = mineRelActivity;
    }

    @Override
    public void run() {
        // The two string checks come first so parseDouble never sees "" or ".". For example, "0"
        // passes them but is not above zero, so an error the watcher already shows stays.
        if (!Intrinsics.areEqual(this.amount, "") && !Intrinsics.areEqual(this.amount, ".") && Double.parseDouble(this.amount) > 0.0d) {
            final MineRelActivity mineRelActivity = this.activity;
            mineRelActivity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AmountCheckTask.clearAmountError(mineRelActivity);
                }
            });
        }
        // This runs on every path, so an empty or zero amount still ends with the button
        // re-evaluated and disabled.
        final MineRelActivity mineRelActivity2 = this.activity;
        mineRelActivity2.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AmountCheckTask.recheckSubmitButton(mineRelActivity2);
            }
        });
    }
}
