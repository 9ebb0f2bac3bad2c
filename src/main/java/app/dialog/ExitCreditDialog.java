/*
 * Inflates its layout, finds the cancel and OK views through the id-keyed viewCache, and attaches
 * lambdas that each post a 300 ms delayed action to the main looper. The cancel action only
 * dismisses. The OK action ends the current activity task with finishAffinity, starts
 * MainScreenActivity from the fragment, and then dismisses. findCachedView reads getView(), so it
 * works only after onCreateView has returned; onDestroyView clears the cache.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.beltetro.android.activity.MainScreenActivity;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two-option dialog. Cancel calls dismiss after 300 ms, and OK opens MainScreenActivity after 300 ms.
 */
public final class ExitCreditDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Bound to cancelButton in onViewCreated; the tap only schedules dismissAfterDelay.
     */
    private static final void onFirstOptionClicked(ExitCreditDialog exitCreditDialog, View view) {
        Intrinsics.checkNotNullParameter(exitCreditDialog, "this$0");
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismissAfterDelay(exitCreditDialog), 300L);
    }

    private static final void dismissAfterDelay(ExitCreditDialog exitCreditDialog) {
        Intrinsics.checkNotNullParameter(exitCreditDialog, "this$0");
        exitCreditDialog.dismiss();
    }

    /**
     * Bound to okButton in onViewCreated; the tap only schedules openMainScreen.
     */
    private static final void onSecondOptionClicked(ExitCreditDialog exitCreditDialog, View view) {
        Intrinsics.checkNotNullParameter(exitCreditDialog, "this$0");
        new Handler(Looper.getMainLooper()).postDelayed(() -> openMainScreen(exitCreditDialog), 300L);
    }

    /**
     * Runs 300 ms after the tap. getActivity() is read at that point, twice: first for ActivityCompat.finishAffinity, then as the
     * context for the MainScreenActivity intent. dismiss comes last.
     */
    private static final void openMainScreen(ExitCreditDialog exitCreditDialog) {
        Intrinsics.checkNotNullParameter(exitCreditDialog, "this$0");
        FragmentActivity requireActivity = exitCreditDialog.getActivity();
        // If the fragment detached during the 300 ms wait, getActivity() is null and nothing runs,
        // not even dismiss.
        if (requireActivity == null) {
            return;
        }
        // finishAffinity finishes this activity and those immediately below it in the same task
        // with the same affinity; the new activity is started after that call.
        ActivityCompat.finishAffinity(requireActivity);
        exitCreditDialog.startActivity(new Intent(exitCreditDialog.getActivity(), MainScreenActivity.class));
        exitCreditDialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // With a non-null viewGroup this two-argument inflate attaches the layout to it and
        // returns viewGroup; with null it returns the layout's own root.
        return layoutInflater.inflate(com.beltetro.android.R.layout.exit_credit_request_dialog, viewGroup);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both casts assume the ids exist under the root view; a null lookup result makes
        // setOnClickListener throw NullPointerException.
        TextView textView = (TextView) findCachedView(R.id.cancelButton);
        textView.setOnClickListener((view2) -> onFirstOptionClicked(this, view2));
        TextView textView2 = (TextView) findCachedView(R.id.okButton);
        textView2.setOnClickListener((view2) -> onSecondOptionClicked(this, view2));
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

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks a view up in the fragment's root view once and caches it by id
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        // Example: the first call for cancelButton misses, finds it under getView() and stores it;
        // repeated calls for that id return the stored view.
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            // With no root view or no match, nothing is cached, so a later call tries again.
            view = null;
        }
        return view;
    }

    /**
     * Instance method that ignores its receiver and returns a new dialog.
     */
    public final ExitCreditDialog newInstance() {
        return new ExitCreditDialog();
    }
}
