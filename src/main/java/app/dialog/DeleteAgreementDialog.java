package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;



import event.DeleteAgreementEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Dialogo per la disdetta
 */
public final class DeleteAgreementDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Views found by id, filled lazily by findViewCached and emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public DeleteAgreementDialog() {
    }

    public void clearViewCache() {
        viewCache.clear();
    }


    /**
     * Returns the cached view for the id, else looks it up under getView() and caches it. Only hits are
     * stored, so a missing id is searched again on every call; null comes back when getView() is null
     * or the id is absent.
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
     * Builds a fresh dialog; the receiver itself is not reused.
     */
    public final DeleteAgreementDialog newInstance() {
        return new DeleteAgreementDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.delete_me_to_me_agreement, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView() so later lookups go back to the current view tree.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // yesButton and noButton must resolve in the inflated layout, otherwise findViewCached
        // returns null and setting the listener throws.
        Intrinsics.checkNotNullParameter(view, "view");

        ((TextView) findViewCached(R.id.yesButton)).setOnClickListener(v -> {
            new Handler().postDelayed(() -> {
                // pubblica l'evento di disdetta prima di chiudere il dialogo
                DeleteAgreementEvent ev = new DeleteAgreementEvent();
                // Published before dismiss(), 300 ms after the tap.
                EventBus.getDefault().post(ev);
                dismiss();
            }, 300);
        });

        ((TextView) findViewCached(R.id.noButton)).setOnClickListener(v -> {
            new Handler().postDelayed(() -> {
                dismiss();
            }, 300);
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
