/*
 * Shows a message built from a creation date string and dismisses 300 ms after its OK text is
 * tapped. The date enters through newInstance or setCreationDate, and onSaveInstanceState writes
 * it to saved state. onViewCreated reads it back only when the field is still null, then passes it
 * through AppUtils.isoToDotsDate into a string resource placeholder.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.binding.ReferenceInProgressDialogBinding;

import app.util.AppUtils;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReferenceDateDialogFragment extends DialogFragment implements View.OnClickListener {

    private ReferenceInProgressDialogBinding binding;
    /**
     * Public but read through getCreationDate. It is null on a fragment rebuilt by the no-argument
     * constructor until onViewCreated restores it from the saved instance state.
     */
    public String creationDate;

    public ReferenceDateDialogFragment() {
        super();
    }

    private static final void onCloseClicked(ReferenceDateDialogFragment this_, View it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        Handler handler = new Handler();
        // Runs 300 ms after the tap. Each tap schedules its own dismiss call.
        handler.postDelayed(() -> dismissAfterDelay(this_), 300);
    }

    private static final void dismissAfterDelay(ReferenceDateDialogFragment this_) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        this_.dismiss();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    public void clearViewCache() {
        this.viewCache.clear();
    }

    public final String getCreationDate() {
        return creationDate;
    }

    public final void setCreationDate(String creationDate) {
        // A null argument throws here.
        Intrinsics.checkNotNullParameter(creationDate, "<set-?>");
        this.creationDate = creationDate;
    }

    /**
     * Creates a separate fragment carrying the date; the receiver is left unchanged, and a null
     * date throws before any fragment is created.
     */
    public final ReferenceDateDialogFragment newInstance(String actualOnDate) {
        Intrinsics.checkNotNullParameter(actualOnDate, "actualOnDate");
        ReferenceDateDialogFragment fragment = new ReferenceDateDialogFragment();
        fragment.setCreationDate(actualOnDate);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        ReferenceInProgressDialogBinding binding = ReferenceInProgressDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        // Held so that onViewCreated, which runs after this, can reach the OK and message views.
        this.binding = binding;

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the restore in onViewCreated; a null date is saved as null.
        outState.putString("creationDate", creationDate);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        binding.okText.setOnClickListener((it) -> onCloseClicked(this, it));

        // A value already set through setCreationDate takes precedence over the saved one; the
        // saved value is used only when the field is null, as on a fragment rebuilt by the
        // framework.
        if (creationDate == null && savedInstanceState != null) {
            creationDate = savedInstanceState.getString("creationDate");
        }

        // The converted date fills the placeholder of the reference_creation_date string; the
        // label string on the next line appears only in the exception thrown if getString returned
        // null.
        String dateText = getString(R.string.reference_creation_date, AppUtils.isoToDotsDate(getCreationDate()));
        Intrinsics.checkNotNullExpressionValue(dateText, "getString(R.string.refer…teWithDots(creationDate))");

        binding.messageText.setText(dateText);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Dismisses at once, skipping the 300 ms delay.
        dismiss();
    }
}
