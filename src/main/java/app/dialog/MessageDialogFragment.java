/*
 * Shows a title and message in an InformationDialogBinding layout and closes 300 ms after okButton
 * is tapped, using dismissAllowingStateLoss. If markConfirmed was called before the dialog closes,
 * onDismiss posts a CollectionMessageEvent on the default EventBus. newInstance stores the texts
 * both in fields and in arguments. Fields do not survive recreation, so onViewCreated falls back
 * to the arguments.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.binding.InformationDialogBinding;
import app.event.CollectionMessageEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class MessageDialogFragment extends DialogFragment implements View.OnClickListener {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private InformationDialogBinding binding;
    /**
     * Title and message live in these fields and in the arguments, set by newInstance. An instance made any other
     * way has them null, and onViewCreated then calls Intrinsics.throwUninitializedPropertyAccessException.
     */
    private String title;
    private String message;
    /**
     * False until markConfirmed; no method here sets it back to false.
     */
    private boolean confirmed;

    public void clearViewCache() {
        this.viewCache.clear();
    }


    /**
     * Returns a new fragment with both fields and the "title" and "message" arguments set; the
     * receiver is left unchanged.
     */
    public final MessageDialogFragment newInstance(String title, String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.title = title;
        fragment.message = message;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Has effect only when called before the dialog is dismissed, because onDismiss reads the flag
     * at that moment.
     */
    public final void markConfirmed() {
        this.confirmed = true;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // The event fires for any path that closes the dialog, the delayed ok button and onClick
        // included, as long as confirmed is true.
        if (this.confirmed) {
            EventBus.getDefault().post(new CollectionMessageEvent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false; the dialog hosts the returned root.
        InformationDialogBinding inflate = InformationDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        binding = inflate;
        InformationDialogBinding view = inflate;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            view = null;
        }
        RelativeLayout root = view.getRoot();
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
        InformationDialogBinding informationDialogBinding2 = binding;
        if (informationDialogBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            informationDialogBinding2 = null;
        }
        TextView dialogTitle = informationDialogBinding2.titleText;
        Bundle args = getArguments();
        // Checks the field first and the arguments second. For example, after recreation title is
        // null and getArguments holds "title", so that string is shown. With no field and no
        // arguments, str stays null and the next check throws.
        String str = title != null || args == null ? title : args.getString("title");
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            str = null;
        }
        dialogTitle.setText(str);
        InformationDialogBinding informationDialogBinding22 = binding;
        if (informationDialogBinding22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            informationDialogBinding22 = null;
        }
        TextView dialogMessage = informationDialogBinding22.messageText;
        // Same fallback as the title, reading the "message" key.
        String str2 = message != null || args == null ? message : args.getString("message");
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("message");
            str2 = null;
        }
        dialogMessage.setText(str2);
        InformationDialogBinding informationDialogBinding23 = binding;
        if (informationDialogBinding23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            informationDialogBinding23 = null;
        }
        informationDialogBinding23.okButton.setOnClickListener(v -> onOkClicked(this, v));
        super.onViewCreated(view, savedInstanceState);
    }

    private static final void onOkClicked(MessageDialogFragment messageDialogFragment, View v) {
        Intrinsics.checkNotNullParameter(messageDialogFragment, "this$0");
        // Posted to the main looper, so the dismiss runs on the UI thread 300 ms after the tap.
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismissDelayed(messageDialogFragment), 300);
    }

    private static final void dismissDelayed(MessageDialogFragment messageDialogFragment) {
        Intrinsics.checkNotNullParameter(messageDialogFragment, "this$0");
        // dismissAllowingStateLoss does not throw if the activity saved its state during the
        // delay, which a plain dismiss would.
        messageDialogFragment.dismissAllowingStateLoss();
    }
}
