/*
 * bindingId drives the whole dialog. Both factories store it in the field and in the arguments
 * Bundle, and onViewCreated restores it from the arguments when the field is null, as after the
 * system recreates the fragment. onViewCreated then picks one of two message strings from it and
 * wires the yes and no buttons. Each button schedules its work 500 ms later on the main looper,
 * and the yes path posts one of two events before dismissing. binding is assigned in onCreateView
 * and read in onViewCreated, so that call order is required.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.binding.AccountBindingDeleteDialogBinding;
import app.event.BindingIdHolder;
import app.event.DeleteAllBindingsEvent;

/**
 * Asks whether to delete one account binding, or all of them when bindingId is empty. The answer
 * reaches EventBus.getDefault().post as a BindingIdHolder or a DeleteAllBindingsEvent.
 */
public final class DeleteBindingDialog extends DialogFragment {
    /**
     * Reads bindingId at tap time. By then it was set by a factory or restored in onViewCreated,
     * and a null here ends in Intrinsics.throwUninitializedPropertyAccessException.
     */
    private static final void onDeleteClicked(DeleteBindingDialog deleteBindingDialog, View view) {
        Intrinsics.checkNotNullParameter(deleteBindingDialog, "this$0");
        String id = deleteBindingDialog.bindingId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingId");
            id = null;
        }
        // An empty binding id means "delete all bindings"
        if (id.length() == 0 ? true : false) {
            deleteBindingDialog.scheduleAllBindingsDeletion();
        } else {
            deleteBindingDialog.scheduleBindingRemoval();
        }
    }

    private static final void onCancelClicked(DeleteBindingDialog deleteBindingDialog, View view) {
        Intrinsics.checkNotNullParameter(deleteBindingDialog, "this$0");
        // Cancel waits the same 500 ms as both delete paths before dismiss runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismissAfterDelay(deleteBindingDialog), 500L);
    }

    private static final void dismissAfterDelay(DeleteBindingDialog deleteBindingDialog) {
        Intrinsics.checkNotNullParameter(deleteBindingDialog, "this$0");
        deleteBindingDialog.dismiss();
    }

    /**
     * View binding created in onCreateView; every later read goes through the
     * uninitialized-property check.
     */
    private AccountBindingDeleteDialogBinding binding;

    /**
     * An empty string selects the all-bindings mode. It is also kept in the arguments Bundle under
     * "bindingId" so it can be recovered after recreation.
     */
    private String bindingId;

    private static final void removeBinding(DeleteBindingDialog deleteBindingDialog) {
        Intrinsics.checkNotNullParameter(deleteBindingDialog, "this$0");
        String id = deleteBindingDialog.bindingId;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingId");
            id = null;
        }
        // The event carries the id string exactly as held in the field, and it is posted before
        // dismiss runs.
        BindingIdHolder bindingIdHolder = new BindingIdHolder(id);
        EventBus.getDefault().post(bindingIdHolder);
        deleteBindingDialog.dismiss();
    }

    private final void scheduleBindingRemoval() {
        // The removal runs 500 ms after the tap, on the main thread; the lambda holds this dialog
        // instance.
        new Handler(Looper.getMainLooper()).postDelayed(() -> removeBinding(this), 500L);
    }

    private static final void deleteAllBindings(DeleteBindingDialog deleteBindingDialog) {
        Intrinsics.checkNotNullParameter(deleteBindingDialog, "this$0");
        DeleteAllBindingsEvent deleteAllBindingsEvent = new DeleteAllBindingsEvent();
        EventBus.getDefault().post(deleteAllBindingsEvent);
        deleteBindingDialog.dismiss();
    }

    private final void scheduleAllBindingsDeletion() {
        // Same 500 ms delay as the single-removal path, so both answers close at the same pace.
        new Handler(Looper.getMainLooper()).postDelayed(() -> deleteAllBindings(this), 500L);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToParent is false, so the container only supplies layout parameters and the
        // returned root is not yet attached, which is what onCreateView must return.
        AccountBindingDeleteDialogBinding inflate = AccountBindingDeleteDialogBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        LinearLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // After recreation through the no-argument constructor, the field is null while the
        // arguments still hold the id. If the Bundle lacks the key, getString returns null and the
        // check below throws.
        if (this.bindingId == null && getArguments() != null) {
            this.bindingId = getArguments().getString("bindingId");
        }
        String id = this.bindingId;
        AccountBindingDeleteDialogBinding accountBindingDeleteDialogBinding = null;
        if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingId");
            id = null;
        }
        // Same empty-means-all rule as onDeleteClicked, here choosing which message text is shown.
        if (id.length() == 0 ? true : false) {
            AccountBindingDeleteDialogBinding accountBindingDeleteDialogBinding2 = this.binding;
            if (accountBindingDeleteDialogBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                accountBindingDeleteDialogBinding2 = null;
            }
            accountBindingDeleteDialogBinding2.messageText.setText(getString(com.beltetro.android.R.string.delete_all_bindings_message));
        } else {
            AccountBindingDeleteDialogBinding accountBindingDeleteDialogBinding3 = this.binding;
            if (accountBindingDeleteDialogBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                accountBindingDeleteDialogBinding3 = null;
            }
            accountBindingDeleteDialogBinding3.messageText.setText(getString(com.beltetro.android.R.string.delete_binding_message));
        }
        AccountBindingDeleteDialogBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        // Both listeners capture this dialog and read bindingId only when tapped, so the value
        // restored above is the one used.
        binding.yesButton.setOnClickListener((view2) -> onDeleteClicked(this, view2));
        AccountBindingDeleteDialogBinding accountBindingDeleteDialogBinding4 = this.binding;
        if (accountBindingDeleteDialogBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            accountBindingDeleteDialogBinding = accountBindingDeleteDialogBinding4;
        }
        accountBindingDeleteDialogBinding.noButton.setOnClickListener((view2) -> onCancelClicked(this, view2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only viewCache is emptied; binding keeps its old views until the next onCreateView
        // replaces it.
        clearViewCache();
    }

    /**
     * Instance method that ignores its receiver. The empty id goes to both the field and the
     * arguments so that the all-bindings mode is kept after recreation.
     */
    public final DeleteBindingDialog createEmpty() {
        DeleteBindingDialog dialog = new DeleteBindingDialog();
        dialog.bindingId = "";
        Bundle args = new Bundle();
        args.putString("bindingId", "");
        dialog.setArguments(args);
        return dialog;
    }

    public final DeleteBindingDialog createWithBindingId(String bindingId) {
        // A null id is rejected with an exception before any dialog is built.
        Intrinsics.checkNotNullParameter(bindingId, "bindingId");
        DeleteBindingDialog dialog = new DeleteBindingDialog();
        dialog.bindingId = bindingId;
        Bundle args = new Bundle();
        args.putString("bindingId", bindingId);
        dialog.setArguments(args);
        return dialog;
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public void clearViewCache() {
        viewCache.clear();
    }
}
