/*
 * Shows a dialog whose text is the R.string.actuality_pdf_dialog resource filled with actualOnDate
 * after AppUtils.isoToDotsDate reformats it. The view comes from ReferenceActualityDialogBinding,
 * which is inflated in onCreateView and wired up in onViewCreated. The ok button dismisses after a
 * 300 ms delay, while createNew opens OrderReferenceActivity and dismisses at once. actualOnDate
 * must be set before the view is built. It survives recreation only through the
 * onSaveInstanceState and onCreate pair, since newInstance sets no arguments.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.binding.ReferenceActualityDialogBinding;
import app.util.AppUtils;

import com.beltetro.android.R;
import com.beltetro.android.view.order_reference_feature.order_reference.presentation.activities.OrderReferenceActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActualityDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Cleared by onDestroyView through clearViewCache; no method in this class puts anything into
     * it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Written once per view in onCreateView and read three times in onViewCreated; onDestroyView
     * leaves it set until the next onCreateView replaces it.
     */
    private ReferenceActualityDialogBinding binding;
    /**
     * Unset by default. It must be set through newInstance or setActualOnDate before onViewCreated runs,
     * because the message text reads it through getActualOnDate.
     */
    public String actualOnDate;

    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * If the field is unset, this calls Intrinsics.throwUninitializedPropertyAccessException with the field name and returns null.
     */
    public final String getActualOnDate() {
        String str = this.actualOnDate;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("actualOnDate");
        return null;
    }

    /**
     * Called on an existing instance but returns a separate, new fragment, leaving the receiver's
     * own actualOnDate unchanged. The value goes only into the field, not into arguments.
     */
    public final ActualityDialogFragment newInstance(String actualOnDate) {
        Intrinsics.checkNotNullParameter(actualOnDate, "actualOnDate");
        ActualityDialogFragment fragment = new ActualityDialogFragment();
        fragment.setActualOnDate(actualOnDate);
        return fragment;
    }

    public final void setActualOnDate(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.actualOnDate = str;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value set before the fragment was added wins over the saved one. On a first creation
        // savedInstanceState is null, so the newInstance value stays. After recreation the new
        // instance has a null field and takes the string saved under "actualOnDate".
        if (this.actualOnDate == null && savedInstanceState != null) {
            this.actualOnDate = savedInstanceState.getString("actualOnDate");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When the field was never set no key is written, so a recreated fragment stays unset and
        // getActualOnDate throws in onViewCreated.
        if (this.actualOnDate != null) {
            outState.putString("actualOnDate", this.actualOnDate);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses at once, unlike the delayed dismiss behind the ok button.
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the DialogFragment places the returned root into its
        // dialog itself.
        ReferenceActualityDialogBinding inflate = ReferenceActualityDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        return inflate.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ReferenceActualityDialogBinding referenceActualityDialogBinding = binding;
        if (referenceActualityDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            referenceActualityDialogBinding = null;
        }
        referenceActualityDialogBinding.ok.setOnClickListener(v -> onDismissClicked(this, v));
        ReferenceActualityDialogBinding referenceActualityDialogBinding2 = binding;
        if (referenceActualityDialogBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            referenceActualityDialogBinding2 = null;
        }
        referenceActualityDialogBinding2.createNew.setOnClickListener(v -> onOpenReferenceClicked(this, v));


        // getActualOnDate throws here when actualOnDate is unset; the reformatted date becomes the
        // format argument of the string resource.
        String message = getString(R.string.actuality_pdf_dialog, AppUtils.isoToDotsDate(getActualOnDate()));
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.actua…teWithDots(actualOnDate))");
        ReferenceActualityDialogBinding referenceActualityDialogBinding3 = binding;
        if (referenceActualityDialogBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            referenceActualityDialogBinding3 = null;
        }
        referenceActualityDialogBinding3.textMessage.setText(message);
        super.onViewCreated(view, savedInstanceState);
    }

    private static final void onDismissClicked(ActualityDialogFragment actualityDialogFragment, View v) {
        Intrinsics.checkNotNullParameter(actualityDialogFragment, "this$0");
        // The no-argument Handler binds to the looper of the current thread, which for a click is
        // the main thread. The dialog stays on screen for 300 ms, and each tap posts its own
        // dismiss.
        new Handler().postDelayed(() -> dismissDelayed(actualityDialogFragment), 300);
    }

    private static final void dismissDelayed(ActualityDialogFragment actualityDialogFragment) {
        Intrinsics.checkNotNullParameter(actualityDialogFragment, "this$0");
        actualityDialogFragment.dismiss();
    }

    private static final void onOpenReferenceClicked(ActualityDialogFragment actualityDialogFragment, View v) {
        Intrinsics.checkNotNullParameter(actualityDialogFragment, "this$0");
        androidx.fragment.app.FragmentActivity activity = actualityDialogFragment.getActivity();
        // getActivity is null once the fragment is detached, and checkNotNull then throws
        // NullPointerException before any Intent is built.
        Intrinsics.checkNotNull(activity);
        Intent intent = new Intent(activity, OrderReferenceActivity.class);


        // setFlags replaces any other flags with FLAG_ACTIVITY_CLEAR_TOP. If an
        // OrderReferenceActivity is already in the task, the activities above it are cleared
        // before it is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        actualityDialogFragment.startActivity(intent);
        // Unlike the OK button, this path calls dismiss straight after startActivity with no delay.
        actualityDialogFragment.dismiss();
    }
}
