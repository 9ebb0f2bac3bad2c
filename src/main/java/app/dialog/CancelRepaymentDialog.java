package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.beltetro.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.binding.CancelRepaymentDialogBinding;

import app.util.AppUtils;

import event.CancelFerEvent;
import event.CancelPerEvent;

/**
 * Questo dialog serve per confermare la cancellazione di un rimborso
 * di tipo per o fer: mostra importo e data e chiede di confermare l'operazione
 */
public final class CancelRepaymentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Creation entry point; create sets type, amount and date on a new dialog.
     */
    public static final Factory Companion = new Factory(null);

    private CancelRepaymentDialogBinding binding;

    /**
     * Matched exactly against "per" and "fer"; any other value keeps the layout's default message
     * and makes approve post no event, though it still calls dismiss().
     */
    private String type;

    private String amount;

    /**
     * Passed to AppUtils.isoToDotsDate before it is shown.
     */
    private String date;

    public Map<Integer, View> viewCache;

    public CancelRepaymentDialog() {
        viewCache = new LinkedHashMap<Integer, View>();
    }

    /**
     * tipologia del rimborso da cancellare (per|fer)
     */
    public static final void setType(CancelRepaymentDialog thisRef, String value) {
        thisRef.type = value;
    }

    /**
     * importo mostrato nel messaggio
     */
    public static final void setAmount(CancelRepaymentDialog thisRef, String value) {
        thisRef.amount = value;
    }

    /**
     * data di riferimento in formato iso
     */
    public static final void setDate(CancelRepaymentDialog thisRef, String value) {
        thisRef.date = value;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CancelRepaymentDialogBinding binding = CancelRepaymentDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;
        ConstraintLayout root = this.binding.getRoot();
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
        // super runs before the message and listeners are set.
        super.onViewCreated(view, savedInstanceState);

        // Both checks run, but at most one matches since type cannot equal both strings.
        if (Intrinsics.areEqual(type, "fer")) {
            binding.messageView.setText(getString(R.string.cancel_repayment_fer_approve, amount, AppUtils.isoToDotsDate(date)));
        }

        if (Intrinsics.areEqual(type, "per")) {
            binding.messageView.setText(getString(R.string.cancel_repayment_per_approve, amount, AppUtils.isoToDotsDate(date)));
        }

        binding.backButton.setOnClickListener(v->{
            // Back only calls dismiss(), 300 ms after the tap.
            new Handler(Looper.getMainLooper()).postDelayed(()->{
                dismiss();
            }, 300);
        });

        /**
         * la conferma dell'operazione oltre che a
         * chiudere il dialog pubblica un evento
         * in base al tipo
         */
        binding.approveCancelRepaymentButton.setOnClickListener(v->{
            new Handler(Looper.getMainLooper()).postDelayed(()->{
                // The event is chosen from type when the delayed task runs; dismiss() follows in every
                // case.
                if (Intrinsics.areEqual(type, "per")) {
                    EventBus.getDefault().post(new CancelPerEvent());
                }
                if (Intrinsics.areEqual(type, "fer")) {
                    EventBus.getDefault().post(new CancelFerEvent());
                }
                dismiss();
            }, 300);
        });

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * espone il metodo per creare una nuova instanza
     * all'interno del companion
     */
    public static final class Factory {
        private Factory() {
        }

        /**
         * The marker only lets Companion reach the private constructor; it is passed null and
         * never read.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Setter order does not matter: the fields are read only from onViewCreated onward.
         */
        public final CancelRepaymentDialog create(String type, String amount, String date) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(amount, "amount");
            Intrinsics.checkNotNullParameter(date, "date");

            CancelRepaymentDialog dialog = new CancelRepaymentDialog();
            CancelRepaymentDialog.setAmount(dialog, amount);
            CancelRepaymentDialog.setDate(dialog, date);
            CancelRepaymentDialog.setType(dialog, type);
            return dialog;
        }
    }
}
