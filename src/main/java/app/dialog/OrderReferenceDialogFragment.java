/*
 * Builds its view from ReferenceOrderBinding, fills the text with the date one day ahead of now,
 * and wires two exits. The OK view goes through a main-looper delay that leads to an event for
 * listeners on the default EventBus. The toOrdered view goes straight into another activity. The
 * binding is held from onCreateView to onViewCreated.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.binding.ReferenceOrderBinding;
import app.event.OrderReferenceDismissedEvent;

import com.beltetro.android.R;
import com.beltetro.android.view.order_reference_feature.order_reference.presentation.activities.OrderReferenceActivity;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The OK button calls dismiss after 300 ms and then sends OrderReferenceDismissedEvent. toOrdered opens
 * OrderReferenceActivity immediately.
 */
public final class OrderReferenceDialogFragment extends DialogFragment implements View.OnClickListener {

    private ReferenceOrderBinding binding;

    public OrderReferenceDialogFragment() {
        super();
    }

    private static final void onCloseClicked(OrderReferenceDialogFragment this_, View it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> dismissAndPostEvent(this_), 300);
    }

    private static final void dismissAndPostEvent(OrderReferenceDialogFragment this_) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        // dismiss runs before the event here, the reverse of ActionDialogFragment.
        this_.dismiss();
        EventBus.getDefault().post(new OrderReferenceDismissedEvent());
    }

    private static final void openOrderReference(OrderReferenceDialogFragment this_, View it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        // The extra uses the same string as both key and value. FLAG_ACTIVITY_CLEAR_TOP is set
        // with setFlags, so it replaces any other flags, and it brings an existing instance in the
        // task forward with the activities above it finished.
        Intent intent = new Intent(this_.getActivity(), OrderReferenceActivity.class);
        intent.putExtra("tab_order", "tab_order");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this_.startActivity(intent);
        // Dismissed after startActivity, so the dialog closes as the new activity launches.
        this_.dismiss();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        ReferenceOrderBinding binding = ReferenceOrderBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;

        LinearLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        binding.ok.setOnClickListener((it) -> onCloseClicked(this, it));
        binding.toOrdered.setOnClickListener((v) -> openOrderReference(this, v));
        // Calendar.add on DAY_OF_YEAR rolls over month and year, so the last day of a month
        // becomes the first day of the next; the default time zone and locale decide the day and
        // its formatting.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = c.getTime();
        // The pattern ends in a literal dot, so day, month and four-digit year are each followed
        // by a dot.
        SimpleDateFormat pattern = new SimpleDateFormat("dd.MM.yyyy.");
        binding.textMessage.setText(getString(R.string.order_reference_dialog_text, pattern.format(tomorrow)));

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Plain immediate dismiss, with no event posted.
        dismiss();
    }

}
