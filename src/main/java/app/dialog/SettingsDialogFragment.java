/*
 * Offers two buttons in an OpenFingerprintSettingsDialogBinding layout. After 300 ms,
 * positiveButton opens the system Settings screen and then dismisses, skipping both if the
 * fragment is no longer added. negativeButton dismisses after the same delay. Both delays are
 * posted to the main looper, and the binding set in onCreateView must exist when onViewCreated
 * attaches the listeners.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import app.binding.OpenFingerprintSettingsDialogBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SettingsDialogFragment extends DialogFragment implements View.OnClickListener {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Assigned in onCreateView; onViewCreated throws if it is still null.
     */
    private OpenFingerprintSettingsDialogBinding binding;

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns a new fragment; nothing is set on it or on the receiver.
     */
    public final SettingsDialogFragment newInstance() {
        return new SettingsDialogFragment();
    }

    @Override
    public void onClick(View v) {
        // Dismisses immediately, without the delay used by the two buttons.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false; the DialogFragment installs the root in its own dialog.
        OpenFingerprintSettingsDialogBinding inflate = OpenFingerprintSettingsDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        binding = inflate;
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
        // Only the view cache is cleared; binding stays until the next onCreateView.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        OpenFingerprintSettingsDialogBinding openFingerprintSettingsDialogBinding = binding;
        if (openFingerprintSettingsDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            openFingerprintSettingsDialogBinding = null;
        }
        // positiveButton leads to the Settings path, while negativeButton leads to a plain delayed
        // dismiss.
        openFingerprintSettingsDialogBinding.positiveButton.setOnClickListener(v -> onSettingsClicked(this, v));
        OpenFingerprintSettingsDialogBinding openFingerprintSettingsDialogBinding2 = binding;
        if (openFingerprintSettingsDialogBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            openFingerprintSettingsDialogBinding2 = null;
        }
        openFingerprintSettingsDialogBinding2.negativeButton.setOnClickListener(v -> onCloseClicked(this, v));
    }

    private static final void onSettingsClicked(SettingsDialogFragment settingsDialogFragment, View v) {
        Intrinsics.checkNotNullParameter(settingsDialogFragment, "this$0");
        // The Intent is built and passed to startActivity only when the delayed call runs, not at the moment
        // of the tap.
        new Handler(Looper.getMainLooper()).postDelayed(() -> openSettingsAndDismiss(settingsDialogFragment), 300);
    }

    private static final void openSettingsAndDismiss(SettingsDialogFragment settingsDialogFragment) {
        Intrinsics.checkNotNullParameter(settingsDialogFragment, "this$0");
        // The 300 ms delay lets the fragment be removed in between. Fragment.startActivity throws
        // IllegalStateException when the fragment is not attached, so the call returns early
        // instead.
        if (!settingsDialogFragment.isAdded()) {
            return;
        }
        // "android.settings.SETTINGS" is the platform action for the top-level Settings screen,
        // the value of Settings.ACTION_SETTINGS. startActivity receives it before dismiss runs.
        settingsDialogFragment.startActivity(new Intent("android.settings.SETTINGS"));
        settingsDialogFragment.dismiss();
    }

    private static final void onCloseClicked(SettingsDialogFragment settingsDialogFragment, View v) {
        Intrinsics.checkNotNullParameter(settingsDialogFragment, "this$0");
        // Each tap on either button posts its own delayed call and none is cancelled. Tapping both
        // buttons can therefore run startActivity and dismiss as well as a second dismiss.
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismissDelayed(settingsDialogFragment), 300);
    }

    private static final void dismissDelayed(SettingsDialogFragment settingsDialogFragment) {
        Intrinsics.checkNotNullParameter(settingsDialogFragment, "this$0");
        settingsDialogFragment.dismiss();
    }
}
