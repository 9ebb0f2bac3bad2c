/*
 * Shows one payment schedule entry's amounts and, below them, a row per additional service with an
 * info icon that opens an explanatory dialog. Data enters through the two-argument constructor, is
 * mirrored into the arguments Bundle, and is read back in onCreate when the page is recreated
 * through the no-argument constructor. onCreateView must run before onViewCreated and
 * renderServices, since both write through the binding it creates. onViewCreated fills the amount
 * fields and hands the services list to renderServices, which also fills the total.
 */
package app.schedule;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.AdditionalServicesDTO;
import com.beltetro.android.api.pojo.response.Schedule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.binding.ScheduleDetailsBinding;

import app.util.AppUtils;
import app.util.ErrorHandler;

import kotlin.Unit;

/**
 * Detail page for one Schedule entry plus the additional services list. Both are fixed at
 * construction, kept in the arguments for a page that the system rebuilds, and rendered in
 * onViewCreated.
 */
public final class ScheduleDetailFragment extends Fragment {
    /**
     * Assigned only in onCreateView, so any code that touches it must run after the view has been
     * created.
     */
    private ScheduleDetailsBinding binding;

    /**
     * Set by the two-argument constructor, or restored from the "schedule" argument in onCreate;
     * onViewCreated dereferences it without a null check.
     */
    private Schedule schedule;

    private List<AdditionalServicesDTO> services;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /** The system rebuilds a page through this; onCreate takes its data from the arguments. */
    public ScheduleDetailFragment() {
    }

    /**
     * The Bundle keys written here must match the keys read in onCreate. A null services list
     * throws NullPointerException from the ArrayList copy.
     */
    public ScheduleDetailFragment(Schedule schedule, List<AdditionalServicesDTO> services) {
        this.schedule = schedule;
        this.services = services;
        Bundle arguments = new Bundle();
        arguments.putSerializable("schedule", schedule);
        // The copy into an ArrayList gives putSerializable a Serializable value whatever List type
        // the caller passed.
        arguments.putSerializable("services", new ArrayList<>(services));
        setArguments(arguments);
    }

    @Override // androidx.fragment.app.Fragment
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null schedule means the no-argument constructor ran, so both fields are reloaded;
        // requireArguments throws IllegalStateException if no arguments were set.
        if (schedule == null) {
            schedule = (Schedule) requireArguments().getSerializable("schedule");
            services = (List<AdditionalServicesDTO>) requireArguments().getSerializable("services");
        }
    }

    /**
     * Static entry point that the icon's span callback uses to open the alert.
     */
    public static final void onInfoClicked(ScheduleDetailFragment scheduleDetailFragment) {
        scheduleDetailFragment.showAdditionalServicesAlert();
    }

    /**
     * Builds one inflated row per service and keeps a running cost sum in d. Example with costs
     * 100 and 250 and getNumberOfPayment() equal to 0: the rows show 100 and 250, and the total
     * reads 100 after the first pass and 350 after the second. With any other payment number,
     * every row and the total show a formatted 0.0.
     */
    private final void renderServices(List<AdditionalServicesDTO> list) {
        ViewGroup viewGroup = this.binding.servicesContainer;
        // Clearing first keeps repeated calls from stacking duplicate rows.
        viewGroup.removeAllViews();
        Iterator iterator = list.iterator();
        double d = 0.0;
        // The loop ends only through the return when the iterator is exhausted; an empty list
        // returns at once and leaves the total text untouched.
        do {
            if (!iterator.hasNext()) return;
            AdditionalServicesDTO additionalServicesDTO = (AdditionalServicesDTO)iterator.next();
            // The row is inflated without attaching it so the container's layout params apply, and
            // it is added explicitly at the end of the pass.
            View view = LayoutInflater.from(this.requireContext()).inflate(R.layout.item_additional_service, viewGroup, false);
            TextView textView = view.findViewById(R.id.service_name_text_view);
            TextView textView2 = view.findViewById(R.id.amount_text_view);
            d += additionalServicesDTO.getServiceCost();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(additionalServicesDTO.getServiceName());
            spannableStringBuilder.append(" ");
            // If the drawable cannot be loaded, the row shows only the name and suffix, with no
            // icon and no tappable span.
            Drawable drawable = ContextCompat.getDrawable(this.requireContext(), R.drawable.additional_info);
            if (drawable != null) {
                int n = this.getResources().getDimensionPixelSize(R.dimen.icon_size);
                // ImageSpan draws the drawable at its bounds, so a square of the icon_size
                // dimension is set first.
                drawable.setBounds(0, 0, n, n);
                ImageSpan imageSpan = new ImageSpan(drawable);
                SpannableString icon = new SpannableString(" ");
                icon.setSpan(imageSpan, 0, icon.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The action span is set after appending, so length() - 1 is exactly the image
                // character. The suffix appended later does not extend it.
                spannableStringBuilder.append(icon);
                // the info icon opens the additional services alert
                spannableStringBuilder.setSpan(new ActionSpan(() -> {
                    onInfoClicked(this);
                    return Unit.INSTANCE;
                }), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A fixed parenthesised note is appended on a new line after the name and the optional
            // icon.
            spannableStringBuilder.append(new SpannableString("\n(\u043e\u043f\u043b\u0430\u0447\u0438\u0432\u0430\u0435\u0442\u0441\u044f \u0432 \u043a\u0440\u0435\u0434\u0438\u0442)"));
            textView.setText(spannableStringBuilder);
            if (schedule.getNumberOfPayment() == 0) {
                textView2.setText(AppUtils.formatRubles(additionalServicesDTO.getServiceCost()));
                // The total is overwritten on every pass, so after the loop it holds the sum of
                // all services.
                this.binding.paymentTotalAmountTextView.setText(AppUtils.formatRubles(d));
            } else {
                textView2.setText(AppUtils.formatRubles(0.0));
                this.binding.paymentTotalAmountTextView.setText(AppUtils.formatRubles(0.0));
            }
            // Taps reach clickable spans in a TextView only through this movement method.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            viewGroup.addView(view);
        } while (true);
    }

    private final void showAdditionalServicesAlert() {
        String string2 = this.getResources().getString(R.string.alert_additional_services);
        ErrorHandler errorHandler = ErrorHandler.INSTANCE;
        // mask 4 leaves the third argument at its default value
        ErrorHandler.showMessageDialog$default(errorHandler, string2, this.requireContext(), null, 4, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        ScheduleDetailsBinding scheduleDetailsBinding = ScheduleDetailsBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = scheduleDetailsBinding;
        return scheduleDetailsBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.binding.dateTextView.setText(AppUtils.formatDateLong(this.schedule.getPaymentDate()));
        this.binding.paymentAmountTextView.setText(AppUtils.formatRubles(this.schedule.getPaymentTotalAmount()));
        this.binding.paymentPrincipleAmountTextView.setText(AppUtils.formatRubles(this.schedule.getPaymentPrincipalAmount()));
        this.binding.paymentInterestAmountTextView.setText(AppUtils.formatRubles(this.schedule.getPaymentInterestAmount()));
        this.binding.paymentDueTotalAmountTextView.setText(AppUtils.formatRubles(this.schedule.getDueTotal()));
        this.binding.duePrincipleAmountTextView.setText(AppUtils.formatRubles(this.schedule.getDuePrincipal()));
        this.binding.dueInterestAmountTextView.setText(AppUtils.formatRubles(this.schedule.getDueInterest()));
        // The total-percent field shows the same payment interest amount as the interest row
        // above.
        this.binding.totalPercentAmountTextView.setText(AppUtils.formatRubles(this.schedule.getPaymentInterestAmount()));
        // The additional and total rows appear only when there is at least one service.
        if (!this.services.isEmpty()) {
            this.binding.paymentAdditionalLabelTextView.setVisibility(View.VISIBLE);
            this.binding.paymentTotalLabelTextView.setVisibility(View.VISIBLE);
            this.binding.paymentTotalAmountTextView.setVisibility(View.VISIBLE);
            // renderServices fills the total text, and the return skips the hiding below.
            this.renderServices(this.services);
            return;
        }
        // With no services, the additional and total rows are hidden and the services container is
        // left as it is.
        this.binding.paymentAdditionalLabelTextView.setVisibility(View.GONE);
        this.binding.paymentTotalLabelTextView.setVisibility(View.GONE);
        this.binding.paymentTotalAmountTextView.setVisibility(View.GONE);
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }
}
