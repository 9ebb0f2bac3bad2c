/*
 * Inflates a fixed layout, attaches a dismiss action to the OK view, and turns every dismissal
 * into a CloseEvent posted 300 ms later on the main looper. Views are fetched through
 * findCachedView, which fills viewCache from getView(), so lookups only work between onCreateView
 * returning and onDestroyView. onDestroyView empties the cache so that a rebuilt view hierarchy is
 * looked up afresh.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.event.CloseEvent;
import com.beltetro.android.R;

/**
 * Notice dialog with a single OK button. Every pass through onDismiss ends with a CloseEvent
 * handed to EventBus.getDefault().post.
 */
public final class AntifraudDialog extends DialogFragment implements View.OnClickListener {

    private static final void publishCloseEvent() {
        EventBus.getDefault().post(new CloseEvent());
    }

    /**
     * Target of the OK view's lambda. It posts nothing itself: dismiss leads to onDismiss, which
     * schedules the CloseEvent.
     */
    private static final void onCloseClicked(AntifraudDialog antifraudDialog, View view) {
        Intrinsics.checkNotNullParameter(antifraudDialog, "this$0");
        antifraudDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // With a non-null viewGroup, this two-argument inflate attaches the layout to it and
        // returns viewGroup; with null it returns the inflated layout's own root.
        return layoutInflater.inflate(com.beltetro.android.R.layout.antifraud_dialog, viewGroup);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The cast and setOnClickListener assume okButton is found under the root view; a null
        // lookup result would throw NullPointerException here.
        TextView textView = (TextView) findCachedView(R.id.okButton);
        textView.setOnClickListener((view2) -> onCloseClicked(this, view2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // The CloseEvent goes out 300 ms after every onDismiss, whatever closed the dialog. The OK
        // button itself only calls dismiss.
        new Handler(Looper.getMainLooper()).postDelayed(() -> publishCloseEvent(), 300L);
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks a view up in the fragment's root view once and caches it by id
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        // Example: the first call for okButton misses, finds the view under getView() and stores
        // it; a second call returns it from the map with no findViewById.
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            // With no root view or no such id, nothing is stored, so a later call retries the
            // lookup.
            view = null;
        }
        return view;
    }

    /**
     * Instance method that ignores its receiver and returns a new dialog.
     */
    public final AntifraudDialog newInstance() {
        return new AntifraudDialog();
    }
}
