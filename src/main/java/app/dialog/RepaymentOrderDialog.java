/*
 * newInstance stores amount and date both in fields and in the arguments Bundle. onViewCreated
 * falls back to the arguments when the fields are null, as after recreation, and formats both
 * values into messageTextView. The back and pay listeners post their work to the main looper with
 * no delay, and pay posts a PaymentEvent before dismissing. binding is set in onCreateView and
 * read in onViewCreated, so that order is required.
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

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.binding.RepaymentOrderPerBinding;
import app.event.PaymentEvent;

import app.util.AppUtils;

/**
 * Shows the repayment amount and date with back and pay buttons. Pay hands a PaymentEvent to
 * EventBus.getDefault().post before dismiss runs.
 */
public final class RepaymentOrderDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateView; each read goes through the uninitialized-property check.
     */
    private RepaymentOrderPerBinding binding;

    /**
     * First format argument of the message; restored from the "amount" argument key.
     */
    private String amount;

    /**
     * Passed through AppUtils.dashToDotsDate before formatting; restored from the "date" argument
     * key.
     */
    private String date;

    private static final void onBackClicked(RepaymentOrderDialog repaymentOrderDialog, View view) {
        Intrinsics.checkNotNullParameter(repaymentOrderDialog, "this$0");
        // Posted with no delay, so dismiss runs after the click dispatch returns.
        new Handler(Looper.getMainLooper()).post(() -> dismissView(repaymentOrderDialog));
    }

    private static final void dismissView(RepaymentOrderDialog repaymentOrderDialog) {
        Intrinsics.checkNotNullParameter(repaymentOrderDialog, "this$0");
        repaymentOrderDialog.dismiss();
    }

    /**
     * Bound to okButton in onViewCreated.
     */
    private static final void onPayClicked(RepaymentOrderDialog repaymentOrderDialog, View view) {
        Intrinsics.checkNotNullParameter(repaymentOrderDialog, "this$0");
        new Handler(Looper.getMainLooper()).post(() -> publishPaymentAndDismiss(repaymentOrderDialog));
    }

    /**
     * The PaymentEvent is handed over before dismiss is called. Keep that order.
     */
    private static final void publishPaymentAndDismiss(RepaymentOrderDialog repaymentOrderDialog) {
        Intrinsics.checkNotNullParameter(repaymentOrderDialog, "this$0");
        EventBus.getDefault().post(new PaymentEvent());
        repaymentOrderDialog.dismiss();
    }

    /**
     * amount and date are set only here. If either is left null, onViewCreated reaches
     * Intrinsics.throwUninitializedPropertyAccessException for it.
     */
    public final RepaymentOrderDialog newInstance(String amount, String date) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(date, "date");
        // Instance method that ignores its receiver. Both values go into the fields and into the
        // arguments, so a recreated instance can still recover them in onViewCreated.
        RepaymentOrderDialog repaymentOrderDialog = new RepaymentOrderDialog();
        repaymentOrderDialog.amount = amount;
        repaymentOrderDialog.date = date;
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("date", date);
        repaymentOrderDialog.setArguments(args);
        return repaymentOrderDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only viewCache is emptied; binding keeps the old views until the next onCreateView
        // replaces it.
        clearViewCache();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated from getLayoutInflater() with no container argument, unlike the other bindings in these
        // dialogs.
        RepaymentOrderPerBinding inflate = RepaymentOrderPerBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RepaymentOrderPerBinding repaymentOrderPerBinding = this.binding;
        RepaymentOrderPerBinding repaymentOrderPerBinding2 = null;
        if (repaymentOrderPerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            repaymentOrderPerBinding = null;
        }
        TextView textView = repaymentOrderPerBinding.messageTextView;
        // The fields are null after recreation, so the arguments from newInstance fill them. If a
        // key is missing, getString returns null and the check below throws.
        if (this.amount == null && getArguments() != null) {
            this.amount = getArguments().getString("amount");
        }
        String amountText = this.amount;
        if (amountText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amount");
            amountText = null;
        }
        // The same fallback as for amount, done separately, so each value is restored on its own.
        if (this.date == null && getArguments() != null) {
            this.date = getArguments().getString("date");
        }
        String dateText = this.date;
        if (dateText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("date");
            dateText = null;
        }
        // Three format arguments in order: the amount, the date as converted by
        // AppUtils.dashToDotsDate, and a fixed string resource. getString formats with
        // String.format rules, so a placeholder without a matching argument throws.
        textView.setText(getString(com.beltetro.android.R.string.repaymentOrderPerText, new Object[]{amountText, AppUtils.dashToDotsDate(dateText), getString(com.beltetro.android.R.string.typeI_repayment)}));
        RepaymentOrderPerBinding repaymentOrderPerBinding3 = this.binding;
        if (repaymentOrderPerBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            repaymentOrderPerBinding3 = null;
        }
        // Back only dismisses; no event is posted on that path.
        repaymentOrderPerBinding3.cancelButton.setOnClickListener((view2) -> onBackClicked(this, view2));
        RepaymentOrderPerBinding repaymentOrderPerBinding4 = this.binding;
        if (repaymentOrderPerBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            repaymentOrderPerBinding2 = repaymentOrderPerBinding4;
        }
        // Pay posts a PaymentEvent and then dismisses, run on a later pass of the main loop.
        repaymentOrderPerBinding2.okButton.setOnClickListener((view2) -> onPayClicked(this, view2));
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public void clearViewCache() {
        viewCache.clear();
    }
}
