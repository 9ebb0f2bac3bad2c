/*
 * Inflates its layout through ExitRestorePasswordDialogBinding and keeps the binding in a field
 * between onCreateView and onViewCreated. The no and yes views are routed to static handlers that
 * post their work to the main looper. The delayed work runs on the main thread whatever thread the
 * tap arrives on, and each tap posts its own runnable.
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

import app.binding.ExitRestorePasswordDialogBinding;
import app.event.NavigationEvent;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Two-button dialog. Both buttons end in dismiss 300 ms after the tap, and only the yes button also
 * sends an NavigationEvent event first.
 */
public final class ActionDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Null until onCreateView assigns it; onViewCreated dereferences it and relies on the fragment
     * lifecycle calling onCreateView first.
     */
    private ExitRestorePasswordDialogBinding binding;

    public ActionDialogFragment() {
        super();
    }

    private static final void onCancelClicked(ActionDialogFragment this_, View it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        // Bound to the main looper, so the dismiss runs on the UI thread; a second tap within 300
        // ms queues a second dismiss call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> dismissAfterDelay(this_), 300);
    }

    private static final void dismissAfterDelay(ActionDialogFragment this_) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        this_.dismiss();
    }

    private static final void onConfirmClicked(ActionDialogFragment this_, View it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> postEventAndDismiss(this_),300);
    }

    private static final void postEventAndDismiss(ActionDialogFragment this_) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // The event goes to EventBus.getDefault().post before dismiss runs. OrderReferenceDialogFragment uses the
        // reverse order.
        NavigationEvent event = new NavigationEvent(9);
        EventBus.getDefault().post(event);
        this_.dismiss();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns a fresh fragment with no arguments or state; the receiver itself is not used.
     */
    public final ActionDialogFragment newInstance() {
        return new ActionDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        ExitRestorePasswordDialogBinding binding = ExitRestorePasswordDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;

        RelativeLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Empties the view map after the view hierarchy is destroyed, so the map holds no views
        // from that hierarchy.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // The lambdas capture this fragment and pass it in explicitly, because the handlers they
        // call are static.
        binding.noTextView.setOnClickListener((it) -> onCancelClicked(this, it));
        binding.yesTextView.setOnClickListener((it) -> onConfirmClicked(this, it));

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Dismisses at once, without the 300 ms delay or the event that the yes path sends.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
