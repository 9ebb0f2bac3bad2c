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

/**
 * One-button informational dialog. It has no factory method, so instances come from the public
 * no-argument constructor.
 */
public final class FingerprintChangedDialogFragment extends DialogFragment implements View.OnClickListener {

    public FingerprintChangedDialogFragment() {
        super();
    }

    private static final void onCloseClicked(FingerprintChangedDialogFragment this_, View it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Handler handler = new Handler();
        // The close view acts 300 ms after the tap. Each tap in that window schedules another dismiss
        // call.
        handler.postDelayed(() -> dismissAfterDelay(this_),300);
    }

    private static final void dismissAfterDelay(FingerprintChangedDialogFragment this_) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        this_.dismiss();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();


    public void clearViewCache() {
        this.viewCache.clear();
    }


    // Finds a view in the fragment's root view and caches it by id
    public View findCachedView(int resId) {
        View view = this.viewCache.get(resId);
        if (view != null) {
            return view;
        }

        // When getView() returns null or the id is absent, the method returns null without caching. The
        // next call searches again.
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



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        return inflater.inflate(R.layout.fingerprint_changed_dialog, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // fingerprintChangedCloseText must exist in fingerprint_changed_dialog. A null lookup
        // makes the chained setOnClickListener call throw NullPointerException.
        Intrinsics.checkNotNullParameter(view, "view");

        ((TextView) this.findCachedView(R.id.fingerprintChangedCloseText)).setOnClickListener((v) -> onCloseClicked(this, v));

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
