/*
 * A confirmation dialog whose logout button runs a listener supplied by the caller, and whose
 * cancel button closes it after 500 ms. newInstance stores the listener only in a field, not in
 * the arguments Bundle, so onViewCreated checks for it and closes the dialog when it is absent.
 * binding is assigned in onCreateView and read in onViewCreated, which depends on that order.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import app.binding.LogoutDialogBinding;

public final class LogoutDialog extends DialogFragment {
    /**
     * Set in onCreateView; each read goes through the uninitialized-property check.
     */
    private LogoutDialogBinding binding;

    /**
     * The caller's logout action. newInstance is the only assignment, so an instance built any
     * other way has null here.
     */
    private View.OnClickListener logoutListener;


    private static final void onCloseClicked(LogoutDialog logoutDialog, View view) {
        Intrinsics.checkNotNullParameter(logoutDialog, "this$0");
        // The dialog stays up for 500 ms after a cancel tap before dismiss runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismissAfterDelay(logoutDialog), 500L);
    }

    private static final void dismissAfterDelay(LogoutDialog logoutDialog) {
        Intrinsics.checkNotNullParameter(logoutDialog, "this$0");
        logoutDialog.dismiss();
    }

    /**
     * Instance method that ignores its receiver and builds a new dialog. checkNotNullParameter
     * throws on a null listener, so the returned dialog always has one until recreation.
     */
    public final LogoutDialog newInstance(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "logoutListener");
        LogoutDialog logoutDialog = new LogoutDialog();
        logoutDialog.logoutListener = onClickListener;
        return logoutDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToParent is false, so the container only supplies layout parameters and the root
        // is returned unattached.
        LogoutDialogBinding inflate = LogoutDialogBinding.inflate(layoutInflater, viewGroup, false);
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
        // Only viewCache is emptied; binding keeps its old views until the next onCreateView
        // replaces it.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        LogoutDialogBinding logoutDialogBinding = this.binding;
        if (logoutDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            logoutDialogBinding = null;
        }
        View logoutButton = logoutDialogBinding.logoutButton;
        View.OnClickListener onClickListener = this.logoutListener;
        if (onClickListener == null) {
            // Rebuilt by the system after a rotation or a process restore: the caller's listener
            // is not kept, so the dialog closes.
            dismissAllowingStateLoss();
            return;
        }
        // The caller's listener is attached as is, with no delay and no dismiss call from this class.
        // Anything beyond the logout action itself is left to that listener.
        logoutButton.setOnClickListener(onClickListener);
        LogoutDialogBinding logoutDialogBinding2 = this.binding;
        if (logoutDialogBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            logoutDialogBinding2 = null;
        }
        // Reached only when a listener is present. The early return above skips this line, so a
        // dialog closed for a missing listener never gets a cancel handler.
        logoutDialogBinding2.cancelButton.setOnClickListener((view2) -> onCloseClicked(this, view2));
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public void clearViewCache() {
        viewCache.clear();
    }
}
