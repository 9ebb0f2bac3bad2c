/*
 * Shows a title and a message in the information_dialog layout and ends the whole process when
 * closed. The ok button calls System.exit(0) 300 ms after a tap, and onDismiss does the same, so
 * dismissing the dialog ends the process. Title and message follow the same flow as in
 * TitleMessageDialog: they are set before showing through newInstance or the setters, saved in
 * onSaveInstanceState and restored in onViewCreated. getTitle and getMessage throw when a value is
 * still null.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;



public final class TitleMessageExitDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Holds views found by findViewCached; it is emptied in onDestroyView so a new view tree is
     * searched afresh.
     */
    public Map<Integer, View> viewCache;

    public TitleMessageExitDialog() {
        viewCache = new LinkedHashMap<Integer, View>();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view or looks it up under getView(). Only hits are cached, and null comes
     * back when getView() is null or the id is absent.
     */
    @Nullable
    public View findViewCached(@IdRes int viewId) {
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

    /**
     * Null until setMessage or a restored state fills it.
     */
    public String message;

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
        // System.exit does not return normally, so super.onDismiss below is not reached.
        System.exit(0);
        super.onDismiss(dialog);
    }

    /**
     * This is an instance method; the strings live only in the new dialog's fields and are carried
     * across recreation by onSaveInstanceState.
     */
    public final TitleMessageExitDialog newInstance(String title, String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        TitleMessageExitDialog fragment = new TitleMessageExitDialog();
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("message", message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each field is restored on its own when null, so a set title with a null message still
        // gets the message back from the bundle.
        if (Objects.nonNull(savedInstanceState)) {
            if (Objects.isNull(title)) {
                title = savedInstanceState.getString("title");
            }
            if (Objects.isNull(message)) {
                message = savedInstanceState.getString("message");
            }
        }

        ((TextView) findViewCached(R.id.titleText)).setText(getTitle());
        ((TextView) findViewCached(R.id.messageText)).setText(getMessage());
        ((TextView) findViewCached(R.id.okButton)).setOnClickListener(v -> {
            // Waits 300 ms before exiting; the dialog stays on screen until then.
            new Handler().postDelayed(() -> {
                // Ends the process directly, without going through dismiss().
                System.exit(0);
                }, 300);
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public final void setTitle(String s) {
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        this.title = s;
    }

    public final void setMessage(String s) {
        // Rejects null, so after this call getMessage returns the value instead of throwing.
        Intrinsics.checkNotNullParameter(s, "<set-?>");
        this.message = s;
    }

}
