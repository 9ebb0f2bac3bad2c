/*
 * Shows a title and a message in the information_dialog layout, with one ok button that dismisses
 * 300 ms after a tap. The text comes from the title and message fields, which are set through
 * newInstance or the setters before showing. onSaveInstanceState stores them, and onViewCreated
 * reads them back when the rebuilt fragment has no title. Views are reached through
 * findViewCached, and onDismiss posts TitleMessageDialogClosedEvent on the default EventBus so
 * listeners learn the dialog has closed.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;



import app.event.TitleMessageDialogClosedEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Same layout as the exit variant, but ok only calls dismiss(), and every dismissal posts TitleMessageDialogClosedEvent
 * instead of ending the process.
 */
public final class TitleMessageDialog extends DialogFragment implements View.OnClickListener {

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public TitleMessageDialog() {
    }

    public void clearViewCache() {
        viewCache.clear();
    }


    /**
     * Caches only found views; returns null when getView() is null or the id is absent, and retries
     * misses on each call.
     */
    @Nullable
    public View findViewCached(int viewId) {
        View cached = viewCache.get(viewId);
        if (Objects.isNull(cached)) {
            View view = getView();
            if (Objects.nonNull(view)) {
                View target = view.findViewById(viewId);
                if (Objects.nonNull(target)) {
                    viewCache.put(viewId, target);
                    return target;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return cached;
        }
    }

    /**
     * Null until setTitle runs or a saved state restores it; getTitle rejects the null case.
     */
    public String title;

    /**
     * Returns the title; when unset it calls Intrinsics.throwUninitializedPropertyAccessException and returns null only if that call
     * returns.
     */
    public final String getTitle() {
        if (Objects.isNull(title)) {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            return null;
        } else {
            return title;
        }
    }

    public String message;

    /**
     * Same rule as getTitle: it throws for an unset message instead of handing null to setText.
     */
    public final String getMessage() {
        if (Objects.isNull(message)) {
            Intrinsics.throwUninitializedPropertyAccessException("message");
            return null;
        } else {
            return message;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The event carries no data; subscribers only learn that a close happened.
        EventBus.getDefault().post(new TitleMessageDialogClosedEvent());
        super.onDismiss(dialog);
    }

    /**
     * This is an instance method: it builds a new dialog and stores the two strings only in its
     * fields, not in fragment arguments. That is why onSaveInstanceState must carry them across
     * recreation.
     */
    public final TitleMessageDialog newInstance(String title, String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        TitleMessageDialog fragment = new TitleMessageDialog();
        fragment.setTitle(title);
        fragment.setMessage(message);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.information_dialog, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Both fields are restored only when title is missing. For example, title "A" with message
        // null keeps message null, and getMessage then throws.
        if (Objects.nonNull(savedInstanceState) && Objects.isNull(title)) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
        }

        ((TextView) findViewCached(R.id.titleText)).setText(getTitle());
        ((TextView) findViewCached(R.id.messageText)).setText(getMessage());
        ((TextView) findViewCached(R.id.okButton)).setOnClickListener(v -> {
            // The no-argument Handler uses the looper of the thread running the click, which is
            // the main thread.
            new Handler().postDelayed(() -> {
                dismiss();
            }, 300);
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null fields are stored as null and come back as null from getString.
        outState.putString("title", title);
        outState.putString("message", message);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public final void setTitle(String s) {
        // checkNotNullParameter refuses null here, so a title set this way is never null.
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        this.title = s;
    }

    public final void setMessage(String s) {
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        this.message = s;
    }

}
