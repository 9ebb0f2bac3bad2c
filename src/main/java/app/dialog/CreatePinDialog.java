package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import app.binding.IncorrectLoginRepeatDialogBinding;
import app.pincode.PinCodeFragment;

/**
 * Dialog shown over a PinCodeFragment. When it is dismissed it calls enableKeyboard on that
 * fragment, so it must be built through Factory.create, which sets createPinFragment.
 */
public final class CreatePinDialog extends DialogFragment implements View.OnClickListener {

    public static final Factory factory = new Factory();
    private PinCodeFragment createPinFragment;

    private IncorrectLoginRepeatDialogBinding binding;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * binding is only assigned in onCreateView, so this getter is usable only after onCreateView has run.
     */
    private final IncorrectLoginRepeatDialogBinding getBinding() {
        IncorrectLoginRepeatDialogBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    // Dismisses the dialog after a short delay on the main looper.
    private static final void onOkClick(final CreatePinDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The 300 ms Handler is tied to the main looper, so closeDialog runs on the UI thread
        // whichever thread posted it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public final void run() {
                CreatePinDialog.closeDialog(this$0);
            }
        }, 300L);
    }

    private static final void closeDialog(CreatePinDialog createPinDialog) {
        createPinDialog.dismiss();
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = IncorrectLoginRepeatDialogBinding.inflate(inflater, container, false);
        RelativeLayout root = getBinding().getRoot();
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
        // The OK button goes through the delayed onOkClick, not through this class's onClick,
        // which calls dismiss immediately.
        getBinding().okButton.setOnClickListener(view1 -> onOkClick(this, view1));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // createPinFragment is only assigned by Factory.create. enableKeyboard is called before
        // super.onDismiss.
        // It is null when the system has recreated the dialog, and then no call is made.
        PinCodeFragment pinCodeFragment = this.createPinFragment;
        if (pinCodeFragment != null) {
            pinCodeFragment.enableKeyboard();
        }
        super.onDismiss(dialog);
    }

    /**
     * This is the only construction path that sets createPinFragment. The constructor is private
     * and the one instance is shared through the static factory field.
     */
    public static final class Factory {
        private Factory() {
        }

        public final CreatePinDialog create(PinCodeFragment createPinFragment) {
            Intrinsics.checkNotNullParameter(createPinFragment, "createPinFragment");
            CreatePinDialog createPinDialog = new CreatePinDialog();
            createPinDialog.createPinFragment = createPinFragment;
            return createPinDialog;
        }
    }
}
