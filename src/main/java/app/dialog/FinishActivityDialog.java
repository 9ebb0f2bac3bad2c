/*
 * Shows a two-button confirmation whose positive button finishes the host activity and whose
 * negative button closes the dialog. onCreateView inflates CancelOperationDialogBinding and keeps
 * it in the binding field. onViewCreated then reads that field to wire both buttons, so the two
 * callbacks must run in that order. Nothing is posted to other components: the result is either
 * the activity ending or the dialog going away.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import app.binding.CancelOperationDialogBinding;

/**
 * Questa classe specifica un dialogo generalista che permette ad
 * un {@link Activity} di richiedere la chiusura all'utente
 */
public final class FinishActivityDialog extends DialogFragment {

    /**
     * Set only in onCreateView and read in onViewCreated; it is null before inflation.
     */
    private CancelOperationDialogBinding binding;

    /**
     * Only cleared in onDestroyView; nothing in this class adds to it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public FinishActivityDialog() {
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * This is an instance method that returns a fresh dialog with no arguments, so a caller needs
     * an instance already.
     */
    public final FinishActivityDialog newInstance() {
        return new FinishActivityDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CancelOperationDialogBinding binding = CancelOperationDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;
        CancelOperationDialogBinding cancelOperationDialogBinding = this.binding;
        // Guards the field that was just set; throwUninitializedPropertyAccessException throws,
        // naming binding.
        if (cancelOperationDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cancelOperationDialogBinding = null;
        }
        LinearLayout root = cancelOperationDialogBinding.getRoot();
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
        super.onViewCreated(view, savedInstanceState);

        CancelOperationDialogBinding cancelOperationDialogBinding = binding;
        /**
         * placeholder inizializzati in onCreateView
         */
        if (cancelOperationDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            cancelOperationDialogBinding = null;
        }
        // The positive tap does not call dismiss(); the dialog goes away when its host activity
        // finishes.
        cancelOperationDialogBinding.positiveButton.setOnClickListener(v -> {
            // Confirming finishes the host activity from getActivity(), which must not be null when the
            // button is tapped.
            Activity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            activity.finish();
        });

        // The negative button dismisses at once, with no delay, through the same binding field.
        this.binding.negativeButton.setOnClickListener(v -> dismiss());
    }
}
