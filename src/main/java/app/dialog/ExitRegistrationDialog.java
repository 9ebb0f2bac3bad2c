package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;



import app.event.NavigationEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Asks whether to leave registration: yes clears stored preferences and posts an NavigationEvent
 * event, no only calls dismiss().
 */
public final class ExitRegistrationDialog extends DialogFragment implements View.OnClickListener {

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public ExitRegistrationDialog() {
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Caches only views that were found; a missing id is looked up again each call, and null is
     * returned when getView() is null.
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

    public final ExitRegistrationDialog newInstance() {
        return new ExitRegistrationDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The two-argument inflate attaches to container when it is non-null and then returns
        // container rather than the inflated layout.
        return  inflater.inflate(R.layout.exit_registration_dialog, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView() so lookups go back to the current view tree.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        /**
         * questo bottone chiude il dialogo e
         * permette di proseguire la registrazione
         */
        ((TextView) findViewCached(R.id.noButton)).setOnClickListener(v -> {
            // The no button and the yes button ids must exist in exit_registration_dialog, or the
            // cast is null and the listener call throws.
            new Handler().postDelayed(() -> {
                if (isAdded()) {
                    dismiss();
                }
            }, 300);
        });

        /**
         * questo bottone cancella le preferenze salvate e
         * permette di uscire dalla registrazione
         */
        ((TextView) findViewCached(R.id.yesButton)).setOnClickListener(v -> {
            // Taken at tap time so the delayed code does not need the fragment to stay attached.
            Context context = v.getContext().getApplicationContext();
            new Handler().postDelayed(() -> {
                // Runs 300 ms after the tap, using the context taken above.
                Intrinsics.checkNotNull(context);
                // clear() removes every key in this file, not only registration keys.
                SharedPreferences sharedPreferences = context.getSharedPreferences("cetelem_prefs", Context.MODE_PRIVATE);
                // commit() writes synchronously, so the file is cleared before the event below is
                // published.
                sharedPreferences.edit().clear().commit();

                NavigationEvent ev = new NavigationEvent(9);
                EventBus.getDefault().post(ev);
                if (isAdded()) {
                    dismiss();
                }
            }, 300);
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
