/*
 * Shows a description that contains a tappable span and an OK button, and both lead to the system
 * notification settings page for this app, followed by dismiss. The OK path waits 300 ms and
 * checks isAdded first, while the span path runs at once. launchNotificationSettings is shared by
 * both, and openNotificationSettings lets the anonymous span class reach it. onDismiss posts a
 * NotificationSettingsChangedEvent only when notificationsChanged is true.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.binding.PushSettingsDialogBinding;
import app.event.NotificationSettingsChangedEvent;

public final class PushSettingsDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateView; read by setupDescriptionLink and onViewCreated through the
     * uninitialized-property check.
     */
    private PushSettingsDialogBinding binding;

    /**
     * Read by onDismiss to decide whether to post the event; Java gives it false until assigned.
     */
    private boolean notificationsChanged;

    // Accessor used by the description link's click span
    public static final void openNotificationSettings(PushSettingsDialog pushSettingsDialog) {
        pushSettingsDialog.launchNotificationSettings();
    }

    /**
     * Builds the spanned description and installs it on messageText. LinkMovementMethod is needed
     * for taps on the span to reach ClickableSpan.onClick.
     */
    private final void setupDescriptionLink() {
        SpannableString spannableString = new SpannableString(getString(com.beltetro.android.R.string.push_settings_description));
        // The span covers indexes 10 to 27, since the end index 28 is exclusive. If the
        // description string is shorter than 28 characters, setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View p0) {
                Intrinsics.checkNotNullParameter(p0, "p0");
                PushSettingsDialog.openNotificationSettings(PushSettingsDialog.this);
                // Unlike the OK path, there is no delay and no isAdded check before settings open
                // and dismiss runs.
                PushSettingsDialog.this.dismiss();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                Intrinsics.checkNotNullParameter(textPaint, "textPaint");
                FragmentActivity requireActivity = PushSettingsDialog.this.getActivity();
                // Throws NullPointerException if getActivity() returns null when the span is
                // drawn.
                Intrinsics.checkNotNull(requireActivity);
                textPaint.setColor(ContextCompat.getColor(requireActivity, com.beltetro.android.R.color.color100));
                // Colors the link text and removes the underline that ClickableSpan draws by
                // default.
                textPaint.setUnderlineText(false);
            }
        }, 10, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        PushSettingsDialogBinding pushSettingsDialogBinding = this.binding;
        PushSettingsDialogBinding pushSettingsDialogBinding2 = null;
        if (pushSettingsDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pushSettingsDialogBinding = null;
        }
        // BufferType.SPANNABLE keeps the span attached to the text that the TextView holds.
        pushSettingsDialogBinding.messageText.setText(spannableString, TextView.BufferType.SPANNABLE);
        PushSettingsDialogBinding pushSettingsDialogBinding3 = this.binding;
        if (pushSettingsDialogBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            pushSettingsDialogBinding2 = pushSettingsDialogBinding3;
        }
        pushSettingsDialogBinding2.messageText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static final void onSettingsClicked(PushSettingsDialog pushSettingsDialog, View view) {
        Intrinsics.checkNotNullParameter(pushSettingsDialog, "this$0");
        // The dialog stays up for 300 ms after the tap, then opens settings and calls dismiss.
        new Handler(Looper.getMainLooper()).postDelayed(() -> openSettingsAndDismiss(pushSettingsDialog), 300L);
    }

    private static final void openSettingsAndDismiss(PushSettingsDialog pushSettingsDialog) {
        Intrinsics.checkNotNullParameter(pushSettingsDialog, "this$0");
        // The fragment can be removed during the 300 ms wait. startActivity on a fragment without
        // a host throws IllegalStateException, so the action stops here.
        if (!pushSettingsDialog.isAdded()) {
            return;
        }
        pushSettingsDialog.launchNotificationSettings();
        pushSettingsDialog.dismiss();
    }

    /**
     * These are the platform's Settings.ACTION_APP_NOTIFICATION_SETTINGS action and
     * EXTRA_APP_PACKAGE extra. The package name from getActivity() selects this app's page.
     */
    private final void launchNotificationSettings() {
        Intent intent = new Intent();
        // No component is set, so the system resolves the settings screen from the action alone.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        Context context = getActivity();
        // Throws NullPointerException when the fragment has no activity; the OK path has already
        // checked isAdded.
        Intrinsics.checkNotNull(context);
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        startActivity(intent);
    }

    /**
     * Instance method that ignores its receiver and returns a new dialog.
     */
    public final PushSettingsDialog newInstance() {
        return new PushSettingsDialog();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToParent is false, so the root is returned unattached and the container only
        // supplies layout parameters.
        PushSettingsDialogBinding inflate = PushSettingsDialogBinding.inflate(layoutInflater, viewGroup, false);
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        PushSettingsDialogBinding pushSettingsDialogBinding = this.binding;
        if (pushSettingsDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pushSettingsDialogBinding = null;
        }
        // The listener and the spanned text are set before super.onViewCreated, the reverse of the
        // order in the other dialogs.
        pushSettingsDialogBinding.okButton.setOnClickListener((view2) -> onSettingsClicked(this, view2));
        setupDescriptionLink();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // Posted right away in onDismiss, with no delay, unlike the delayed CloseEvent in
        // AntifraudDialog.
        if (this.notificationsChanged) {
            EventBus.getDefault().post(new NotificationSettingsChangedEvent());
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public void clearViewCache() {
        viewCache.clear();
    }
}
