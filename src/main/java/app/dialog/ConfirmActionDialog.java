package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

import app.binding.PushUnsubscribeDialogBinding;

/**
 * Runs caller-supplied actions for yes and no; the constructor rejects neither being absent.
 */
public final class ConfirmActionDialog extends DialogFragment implements View.OnClickListener {

    private final Function0<Unit> unsubscribeFun;
    private final Function0<Unit> cancelFun;

    /**
     * Only cleared in onDestroyView; never filled in this class.
     */
    public Map<Integer, View> viewCache;

    /**
     * The system rebuilds the dialog through this after a rotation or a process restore. The
     * caller's actions are not kept, so onViewCreated closes the rebuilt dialog.
     */
    public ConfirmActionDialog() {
        this(() -> Unit.INSTANCE, () -> Unit.INSTANCE);
    }

    public ConfirmActionDialog(Function0<Unit> unsubscribeFun, Function0<Unit> cancelFun) {
        super();

        Intrinsics.checkNotNullParameter(unsubscribeFun, "unsubscribeFun");
        Intrinsics.checkNotNullParameter(cancelFun, "cancelFun");

        viewCache = new LinkedHashMap<Integer, View>();

        this.unsubscribeFun = unsubscribeFun;
        this.cancelFun = cancelFun;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    private PushUnsubscribeDialogBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        PushUnsubscribeDialogBinding inflatedBinding = PushUnsubscribeDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(inflater, container, false)");
        // onViewCreated reads this without a null check, so it must be set here first.
        binding = inflatedBinding;

        LinearLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }

        binding.yesText.setOnClickListener(v -> {
            // Posted to the main looper; unsubscribeFun runs before dismiss(), so an exception from it
            // means dismiss() is not reached.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                unsubscribeFun.invoke();
                dismiss();
            }, 300);
        });

        binding.noText.setOnClickListener(v -> {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Same order as yes: cancelFun first, then dismiss().
                cancelFun.invoke();
                dismiss();
            }, 300);
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
