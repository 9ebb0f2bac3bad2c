/*
 * Companion.newInstance builds the dialog and fills three fields through static setters. message
 * is shown in messageTextView and is the one field written to saved state, so onViewCreated can
 * restore it after recreation. The cancel and OK listeners each post their work to the main looper
 * without delay, and OK's work posts a ConfirmEvent and then dismisses. binding is assigned in
 * onCreateView and used in onViewCreated, so that order is required.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.binding.RepaymentOrderFerBinding;
import app.event.ConfirmEvent;

/**
 * Confirmation dialog that shows a caller-supplied message with a cancel and an OK button. OK
 * hands a ConfirmEvent to EventBus.getDefault().post before dismiss runs.
 */
public final class MessageDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateView; each read goes through the uninitialized-property check.
     */
    private RepaymentOrderFerBinding binding;

    /**
     * amount and date are filled by newInstance through setAmount and setDate and, unlike message,
     * are not written in onSaveInstanceState.
     */
    private String amount;

    private String date;

    /**
     * Text for messageTextView; kept across recreation under the "message" key.
     */
    private String message;

    /**
     * Single Companion instance, built with a null marker; callers create dialogs through
     * MessageDialog.Companion.newInstance.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * This is posted to the main looper rather than run inline, so dismiss runs on a later loop pass,
     * after the click dispatch has returned.
     */
    private static final void onCloseClicked(MessageDialog messageDialog, View view) {
        Intrinsics.checkNotNullParameter(messageDialog, "this$0");
        new Handler(Looper.getMainLooper()).post(() -> dismissAfterDelay(messageDialog));
    }

    private static final void dismissAfterDelay(MessageDialog messageDialog) {
        Intrinsics.checkNotNullParameter(messageDialog, "this$0");
        messageDialog.dismiss();
    }

    /**
     * Bound to okButton in onViewCreated.
     */
    private static final void onConfirmClicked(MessageDialog messageDialog, View view) {
        Intrinsics.checkNotNullParameter(messageDialog, "this$0");
        new Handler(Looper.getMainLooper()).post(() -> publishConfirmAndDismiss(messageDialog));
    }

    /**
     * The ConfirmEvent is handed to EventBus.getDefault().post before dismiss is called. Keep that order if either
     * step moves.
     */
    private static final void publishConfirmAndDismiss(MessageDialog messageDialog) {
        Intrinsics.checkNotNullParameter(messageDialog, "this$0");
        EventBus.getDefault().post(new ConfirmEvent());
        messageDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToParent is false, so the root is returned unattached and the container only
        // supplies layout parameters.
        RepaymentOrderFerBinding inflate = RepaymentOrderFerBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        ConstraintLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If message is null, null is stored under the key, and after recreation onViewCreated
        // reads null back and throws.
        outState.putString("message", this.message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RepaymentOrderFerBinding repaymentOrderFerBinding = this.binding;
        if (repaymentOrderFerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            repaymentOrderFerBinding = null;
        }
        TextView textView = repaymentOrderFerBinding.messageTextView;
        // message is assigned through setMessage, which newInstance calls, and is restored from the
        // saved state after recreation. An instance built any other way reaches Intrinsics.throwUninitializedPropertyAccessException here.
        if (this.message == null && savedInstanceState != null) {
            this.message = savedInstanceState.getString("message");
        }
        String messageText = this.message;
        if (messageText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("message");
            messageText = null;
        }
        textView.setText(messageText);
        RepaymentOrderFerBinding repaymentOrderFerBinding2 = this.binding;
        if (repaymentOrderFerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            repaymentOrderFerBinding2 = null;
        }
        // Cancel only dismisses; no event is posted on that path.
        repaymentOrderFerBinding2.cancelButton.setOnClickListener((view2) -> onCloseClicked(this, view2));
        RepaymentOrderFerBinding repaymentOrderFerBinding3 = this.binding;
        if (repaymentOrderFerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            repaymentOrderFerBinding3 = null;
        }
        repaymentOrderFerBinding3.okButton.setOnClickListener((view2) -> onConfirmClicked(this, view2));
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public void clearViewCache() {
        viewCache.clear();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes a marker argument and ignores it; the static Companion field calls this with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a fresh dialog and fills all three fields through the static setters. Each
         * argument first goes through Intrinsics.checkNotNullParameter.
         */
        public final MessageDialog newInstance(String amount, String date, String message) {
            Intrinsics.checkNotNullParameter(amount, "amount");
            Intrinsics.checkNotNullParameter(date, "date");
            Intrinsics.checkNotNullParameter(message, "message");
            MessageDialog messageDialog = new MessageDialog();
            MessageDialog.setAmount(messageDialog, amount);
            MessageDialog.setDate(messageDialog, date);
            MessageDialog.setMessage(messageDialog, message);
            return messageDialog;
        }
    }


    /**
     * The static setters let Companion, a separate class, write the private fields. They take the
     * instance explicitly and do no null check of their own.
     */
    public static final void setAmount(MessageDialog messageDialog, String amount) {
        messageDialog.amount = amount;
    }

    public static final void setDate(MessageDialog messageDialog, String date) {
        messageDialog.date = date;
    }

    public static final void setMessage(MessageDialog messageDialog, String message) {
        messageDialog.message = message;
    }
}
