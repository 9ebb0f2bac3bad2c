package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.beltetro.android.view.order_reference_feature.order_reference.presentation.activities.OrderReferenceActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.binding.ReferenceAlreadyOrderedBinding;

import event.OrderReferenceClosedEvent;

/**
 * questo {@link DialogFragment} mostra all'utente un pop up che puo' essere chiuso
 * oppure che instrada l'utente verso {@link OrderReferenceActivity}
 */
public final class OpenOrderReferenceDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and read without a null check in onViewCreated.
     */
    private ReferenceAlreadyOrderedBinding binding;

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public OpenOrderReferenceDialog() {
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ReferenceAlreadyOrderedBinding binding = ReferenceAlreadyOrderedBinding.inflate(inflater, container, false); //inflate di uno specifico layout
        // attachToRoot is false, so the fragment attaches the returned root itself.
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        /**
         * la selezione del bottone che conferma la presa visione
         * del contenuto del dialogo
         */
        binding.ok.setOnClickListener(v->{
            new Handler().postDelayed(()->{
                // Here dismiss() runs before the event is posted, the reverse of DeleteAgreementDialog.
                dismiss();
                EventBus.getDefault().post(new OrderReferenceClosedEvent());
            }, 300);
        });

        /**
         * la selezione del bottone che permette di accedere
         * alla schermata {@link OrderReferenceActivity} sulla scheda degli ordini
         */
        binding.toOrdered.setOnClickListener(v->{
            // No delay on this button; getActivity() must not be null when tapped.
            FragmentActivity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            Intent intent = new Intent(activity, OrderReferenceActivity.class);
            // Key and value are the same string.
            intent.putExtra("tab_order", "tab_order");
            // With CLEAR_TOP, if OrderReferenceActivity is already in the task, the activities
            // above it are removed instead of stacking a new copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Called after startActivity, so the launch is requested first.
            dismiss();
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
