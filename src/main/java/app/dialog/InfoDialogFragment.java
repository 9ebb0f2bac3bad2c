/*
 * Shows one message and an OK button through UntitledInformationDialogBinding. The message reaches
 * the fragment only through Factory.newInstance, which writes it via the static setMessage
 * accessor. onViewCreated then copies it into the message text and wires OK. The message lives in
 * a plain field, outside the arguments Bundle and saved state, so a copy rebuilt through the
 * no-argument constructor shows no text.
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

import app.binding.UntitledInformationDialogBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Message dialog created through the static factory. OK leads to dismiss after 300 ms.
 */
public final class InfoDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * A single shared Factory; the null passed fills the marker parameter of its public
     * constructor, which only delegates to the private one.
     */
    public static final Factory factory = new Factory(null);
    private UntitledInformationDialogBinding binding;
    private String message;

    public InfoDialogFragment() {
        super();
    }

    /**
     * Static so that the nested Factory can set the private field; it does no null check of its
     * own.
     */
    public static final void setMessage(InfoDialogFragment fragment, String message) {
        fragment.message = message;
    }

    private static final void onOkClicked(InfoDialogFragment this_, View it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // Posted to the main looper, so the dismiss runs on the UI thread; each tap posts one more
        // dismiss.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> dismissAfterDelay(this_),300);
    }

    private static final void dismissAfterDelay(InfoDialogFragment this_) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        this_.dismiss();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();


    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        UntitledInformationDialogBinding binding = UntitledInformationDialogBinding.inflate(inflater, container, false);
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

        // A null message leaves the text view empty.
        binding.messageText.setText(message);
        binding.okButton.setOnClickListener((it) -> onOkClicked(this, it));

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final InfoDialogFragment newInstance(String message) {
            // A null message throws here, before any fragment is built.
            Intrinsics.checkNotNullParameter(message, "message");
            InfoDialogFragment fragment = new InfoDialogFragment();
            InfoDialogFragment.setMessage(fragment, message);
            return fragment;
        }
    }
}
