/*
 * Shows the LoginSentDialogBinding layout and dismisses it 300 ms after okButton is tapped, with
 * the delayed call posted to the main looper. The binding is created in onCreateView and must
 * exist when onViewCreated attaches the listener.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import app.binding.LoginSentDialogBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PromptDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Emptied by onDestroyView via clearViewCache; this class never adds entries.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Assigned in onCreateView and read in onViewCreated. If onViewCreated finds it null, it calls Intrinsics.throwUninitializedPropertyAccessException.
     */
    private LoginSentDialogBinding binding;

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Creates a separate fragment without arguments; the receiver is not modified.
     */
    public final PromptDialogFragment newInstance() {
        return new PromptDialogFragment();
    }

    @Override
    public void onClick(View v) {
        // Dismisses immediately, without the 300 ms delay used by okButton.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false, so the dialog, not container, receives the root.
        LoginSentDialogBinding inflate = LoginSentDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        binding = inflate;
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
        // binding keeps its old value after this; the next onCreateView overwrites it.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Here the base onViewCreated runs before the listener is attached.
        super.onViewCreated(view, savedInstanceState);
        LoginSentDialogBinding loginSentDialogBinding = binding;
        if (loginSentDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginSentDialogBinding = null;
        }
        // Each tap posts its own delayed dismiss, and none is cancelled.
        loginSentDialogBinding.okButton.setOnClickListener(v -> onCloseClicked(this, v));
    }

    private static final void onCloseClicked(PromptDialogFragment promptDialogFragment, View v) {
        Intrinsics.checkNotNullParameter(promptDialogFragment, "this$0");
        // Looper.getMainLooper makes the dismiss run on the UI thread whatever thread posts it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismissDelayed(promptDialogFragment), 300);
    }

    private static final void dismissDelayed(PromptDialogFragment promptDialogFragment) {
        Intrinsics.checkNotNullParameter(promptDialogFragment, "this$0");
        promptDialogFragment.dismiss();
    }
}
