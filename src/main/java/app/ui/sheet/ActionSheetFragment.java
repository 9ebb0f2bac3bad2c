/*
 * Bottom sheet that inflates its layout through a view binding and wires two rows in
 * onViewCreated. A tap on either row clears preferences via AppUtils.clearPrefsKeepAntifraud and
 * clears the session in SessionStore. It then schedules a main-looper task 300 ms later that posts
 * a NavigationEvent on the default EventBus and dismisses the sheet. restoreLoginLayout leads to
 * code 15 and restorePasswordLayout to code 14.
 */
package app.ui.sheet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.binding.BottomSheetLayoutBinding;
import app.event.NavigationEvent;
import app.util.AppUtils;
import app.util.SessionStore;

/**
 * Bottom sheet with two options. Both options clear stored preferences and the session the same
 * way; they differ only in the NavigationEvent code posted afterwards.
 */
public final class ActionSheetFragment extends BottomSheetDialogFragment {
    /**
     * Exposes Factory.newInstance, which returns a new sheet with no arguments.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Stored by onCreateView. Nothing here resets it, so it still holds the previous layout after
     * onDestroyView.
     */
    private BottomSheetLayoutBinding binding;

    /**
     * Keyed by int; emptied in onDestroyView after the superclass call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Both getContext calls must return non-null. A tap after the fragment loses its context
     * therefore fails before anything is cleared.
     */
    private static final void onPrimaryClick(final ActionSheetFragment actionSheetFragment, View view) {
        Intrinsics.checkNotNullParameter(actionSheetFragment, "this$0");
        Context context = actionSheetFragment.getContext();
        Intrinsics.checkNotNull(context);
        AppUtils.clearPrefsKeepAntifraud(context);
        SessionStore sessionStore = SessionStore.instance;
        Context context1 = actionSheetFragment.getContext();
        Intrinsics.checkNotNull(context1);
        sessionStore.clearSession(context1);
        // The event is posted and the sheet closed after a short delay.
        new Handler(Looper.getMainLooper()).postDelayed(() -> finishPrimaryClick(actionSheetFragment), 300L);
    }

    /**
     * Runs on the main looper after the delay; the event is posted before the sheet is dismissed.
     */
    private static final void finishPrimaryClick(ActionSheetFragment actionSheetFragment) {
        Intrinsics.checkNotNullParameter(actionSheetFragment, "this$0");
        EventBus.getDefault().post(new NavigationEvent(15));
        actionSheetFragment.dismiss();
    }

    /**
     * Same steps as onPrimaryClick; only the delayed task differs, posting code 14.
     */
    private static final void onSecondaryClick(final ActionSheetFragment actionSheetFragment, View view) {
        Intrinsics.checkNotNullParameter(actionSheetFragment, "this$0");
        Context context = actionSheetFragment.getContext();
        Intrinsics.checkNotNull(context);
        AppUtils.clearPrefsKeepAntifraud(context);
        SessionStore sessionStore = SessionStore.instance;
        Context context1 = actionSheetFragment.getContext();
        Intrinsics.checkNotNull(context1);
        sessionStore.clearSession(context1);
        // The task holds the fragment and nothing here removes it, so it runs after 300 ms even if
        // the sheet was closed meanwhile.
        new Handler(Looper.getMainLooper()).postDelayed(() -> finishSecondaryClick(actionSheetFragment), 300L);
    }

    private static final void finishSecondaryClick(ActionSheetFragment actionSheetFragment) {
        Intrinsics.checkNotNullParameter(actionSheetFragment, "this$0");
        EventBus.getDefault().post(new NavigationEvent(14));
        actionSheetFragment.dismiss();
    }

    /**
     * Empties viewCache; called from onDestroyView.
     */
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        BottomSheetLayoutBinding inflate = BottomSheetLayoutBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        RelativeLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        BottomSheetLayoutBinding bottomSheetLayoutBinding = this.binding;
        BottomSheetLayoutBinding bottomSheetLayoutBinding2 = null;
        if (bottomSheetLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            bottomSheetLayoutBinding = null;
        }
        // Both listeners read the binding stored in onCreateView, so onCreateView must have run first.
        bottomSheetLayoutBinding.restoreLoginLayout.setOnClickListener(view2 -> onPrimaryClick(this, view2));
        BottomSheetLayoutBinding bottomSheetLayoutBinding3 = this.binding;
        if (bottomSheetLayoutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            bottomSheetLayoutBinding2 = bottomSheetLayoutBinding3;
        }
        bottomSheetLayoutBinding2.restorePasswordLayout.setOnClickListener(view2 -> onSecondaryClick(this, view2));
    }

    /**
     * A public no-argument constructor lets the fragment framework recreate the sheet;
     * Factory.newInstance calls it too.
     */
    public ActionSheetFragment() {
    }

    /**
     * Holder for newInstance, reached through the Companion field.
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker is ignored; Companion passes null to reach the private constructor.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ActionSheetFragment newInstance() {
            return new ActionSheetFragment();
        }
    }
}
