/*
 * Inflates a fixed layout with no dynamic content and dismisses itself 300 ms after its close text
 * is tapped. The close view is looked up by id through a small view cache keyed by resource id,
 * and that cache is emptied in onDestroyView.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;



import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FingerprintNotRegisteredDialogFragment extends DialogFragment implements View.OnClickListener {

    public FingerprintNotRegisteredDialogFragment() {
        super();
    }

    private static final void onCloseClicked(FingerprintNotRegisteredDialogFragment this_, View it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // Handler() binds to the looper of the thread handling the tap, which for a click is the
        // main thread; repeated taps queue repeated dismiss calls.
        Handler handler = new Handler();
        handler.postDelayed(() -> dismissAfterDelay(this_),300);
    }

    private static final void dismissAfterDelay(FingerprintNotRegisteredDialogFragment this_) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        this_.dismiss();
    }


    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    public void clearViewCache() {
        this.viewCache.clear();
    }


    // Finds a view in the fragment's root view and caches it by id
    public View findCachedView(int resId) {
        // On a cache hit the view found earlier for this id is returned without searching the
        // hierarchy again.
        View view = this.viewCache.get(resId);
        if (view != null) {
            return view;
        }

        // Only non-null lookups are cached; a null root or a missing id yields null, and the next
        // call searches again.
        View root = getView();
        if (root != null) {
            view = root.findViewById(resId);
            if (view != null) {
                this.viewCache.put(resId, view);
                return view;
            }
        }

        return null;
    }

    public final FingerprintNotRegisteredDialogFragment newInstance() {
        return new FingerprintNotRegisteredDialogFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // With a non-null container this two-argument inflate attaches the layout and returns the
        // container; with a null container it returns the layout root.
        return inflater.inflate(R.layout.not_registred_fingerprint_dialog, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView() already returns the inflated root at this point, so the lookup works; the cast
        // and the listener call need the close view to exist in that layout.
        Intrinsics.checkNotNullParameter(view, "view");

        ((TextView) this.findCachedView(R.id.fingerprintNotRegisteredCloseText)).setOnClickListener((v) -> onCloseClicked(this, v));

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
