/*
 * Shows a title and a message through InformationDialogBinding and announces each dismissal with a
 * DialogDismissedEvent on the default EventBus. newInstance writes the title and message,
 * onSaveInstanceState stores them under "title" and "message", and onViewCreated reads them back
 * before placing them in the views. The OK button dismisses after a 300 ms delay using
 * dismissAllowingStateLoss.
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

import androidx.fragment.app.DialogFragment;

import app.binding.InformationDialogBinding;
import app.event.DialogDismissedEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class MessageDialogFragment2 extends DialogFragment implements View.OnClickListener {

    private InformationDialogBinding binding;
    private String title;
    private String message;

    public MessageDialogFragment2() {
        super();
    }

    private static final void onButtonClicked(MessageDialogFragment2 this_, View it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        Handler handler = new Handler(Looper.getMainLooper());
        // The lambda holds this fragment until it runs 300 ms later. A second tap in that window
        // queues a second dismiss call.
        handler.postDelayed(() -> dismissAfterDelay(this_),300);
    }

    private static final void dismissAfterDelay(MessageDialogFragment2 this_) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // Unlike dismiss, which throws once the host state has been saved, this still commits in
        // that case; the dismissal may then be absent from restored state.
        this_.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        EventBus.getDefault().post(new DialogDismissedEvent());
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();


    public void clearViewCache() {
        this.viewCache.clear();
    }


    /**
     * The values go into plain fields, not the arguments Bundle. A fragment rebuilt through the
     * no-argument constructor gets both back from its saved instance state.
     */
    public final MessageDialogFragment2 newInstance(String title, String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        // The receiver is untouched; both values go onto the new instance, and a null for either
        // one throws before this point.
        MessageDialogFragment2 fragment = new MessageDialogFragment2();
        fragment.title = title;
        fragment.message = message;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        InformationDialogBinding binding = InformationDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;

        RelativeLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // On a rebuild the saved values replace the fields; a missing key yields null, which
        // setText shows as empty text.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
        }

        binding.titleText.setText(title);
        binding.messageText.setText(message);

        binding.okButton.setOnClickListener((it) -> onButtonClicked(this, it));

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onViewCreated; null fields are stored as null.
        outState.putString("title", title);
        outState.putString("message", message);
    }

    @Override
    public void onClick(View v) {
        // Dismisses immediately with plain dismiss, without the delay or the state-loss allowance
        // of the OK path.
        dismiss();
    }

}
