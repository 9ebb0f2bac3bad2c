/*
 * Shows the email_change_sent_dialog layout and closes it 300 ms after its okButton is tapped. The
 * button is found through findCachedView, which memoises lookups in viewCache. onDestroyView
 * empties that map, so no view from a destroyed hierarchy is returned later.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;



import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EmailSentDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Maps view ids to views found by findCachedView; entries are valid only for the current view
     * hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public EmailSentDialogFragment() {
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Looks up a view by id and caches hits in viewCache. When getView() is null or the id is not found
     * it returns null and caches nothing, so a later call searches again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View result = map.get(id);
        if (result == null) {

            View foundView = getView();
            if (foundView == null || (result = foundView.findViewById(id)) == null) {
                return null;
            }
            map.put(id, result);
        }
        return result;
    }

    /**
     * Returns a fresh fragment with no arguments and leaves the receiver untouched.
     */
    public final EmailSentDialogFragment newInstance() {
        return new EmailSentDialogFragment();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The two-argument inflate attaches the layout to container when container is non-null and
        // then returns container; otherwise it returns the inflated root.
        return inflater.inflate(R.layout.email_change_sent_dialog, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((TextView) findCachedView(R.id.okButton)).setOnClickListener(v -> onCloseClicked(this, v));
        super.onViewCreated(view, savedInstanceState);
    }
    private static final void onCloseClicked(EmailSentDialogFragment emailSentDialogFragment, View v) {
        Intrinsics.checkNotNullParameter(emailSentDialogFragment, "this$0");
        // The main-looper Handler runs the dismiss on the UI thread; each tap posts a separate
        // delayed call.
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismissDelayed(emailSentDialogFragment), 300);
    }

    private static final void dismissDelayed(EmailSentDialogFragment emailSentDialogFragment) {
        Intrinsics.checkNotNullParameter(emailSentDialogFragment, "this$0");
        emailSentDialogFragment.dismiss();
    }
}
