/*
 * Shows a list of scheduled payments, one row each with an amount and a date, coloured by whether
 * that date has already passed. The adapter hands each row's holder its schedule item plus the
 * whole shared services list. When showTotal is set and services exist, the first row shows the
 * summed service cost and the first service's date instead of its own payment. Tapping any row
 * opens ServicesBottomSheet through the supplied FragmentManager with that row's schedule and all
 * services. calculateListHeight gives the owner a fixed pixel height worked out from the row
 * count.
 */
package app.schedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.AdditionalServicesDTO;
import com.beltetro.android.api.pojo.response.Schedule;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PayScheduleAdapter extends RecyclerView.Adapter<PayScheduleAdapter.ScheduleViewHolder> {
    private final Context context;
    private final FragmentManager fragmentManager;
    private List<Schedule> items;
    /**
     * When true, row 0 shows the services total instead of its own payment; bind looks at it only
     * for position 0.
     */
    private final boolean showTotal;
    /**
     * Shared by reference with every holder and passed on unchanged to the bottom sheet on click.
     */
    private final List<AdditionalServicesDTO> services;

    /**
     * Holds one row's views and remembers the last bound schedule and services, which onClick
     * needs; it is the click listener for the whole row.
     */
    public static final class ScheduleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView amountView;
        private final TextView dateView;
        /**
         * Height of the derived view as given in the row layout, read once at creation so bind can
         * restore it on rows that are not the total row.
         */
        private final int derivedHeight;
        private final FragmentManager fragmentManager;
        private Schedule schedule;
        private List<AdditionalServicesDTO> services;

        public ScheduleViewHolder(FragmentManager fragmentManager, View view) {
            super(view);
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(view, "view");
            this.fragmentManager = fragmentManager;
            View viewFindViewById = view.findViewById(R.id.amount_text_view);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "view.findViewById(R.id.amount_text_view)");
            this.amountView = (TextView) viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.date_text_view);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "view.findViewById(R.id.date_text_view)");
            this.dateView = (TextView) viewFindViewById2;
            // The layout must contain R.id.derived; the lookup result is used without a check, so
            // a missing view throws here.
            this.derivedHeight = view.findViewById(R.id.derived).getLayoutParams().height;
            view.setOnClickListener(this);
        }

        /**
         * Multiplies by the screen density and truncates toward zero: 16 dp at density 2.625 is
         * 42.0, so 42 px; at density 1.5 it is 24 px.
         */
        private final int dpToPx(Context context, int dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density);
        }

        /**
         * Runs on every bind of a recycled holder, so each branch sets everything the other branch
         * changes: both texts, the derived view's height and, below, both text colours.
         */
        public final void bind(Context context, Schedule schedule, List<AdditionalServicesDTO> services, int position, boolean showTotal) {
            int iC;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(schedule, "schedule");
            Intrinsics.checkNotNullParameter(services, "services");
            this.schedule = schedule;
            this.services = services;
            Date paymentDate = schedule.getPaymentDate();
            // The total replaces the row only when there is at least one service, this is position
            // 0 and showTotal is set; every other case shows the row's own schedule.
            if (!services.isEmpty() && position == 0 && showTotal) {
                double totalServicesCost = 0.0d;
                Iterator<AdditionalServicesDTO> it = services.iterator();
                while (it.hasNext()) {
                    // Sums getServiceCost over all services, e.g. 1200.0 + 350.5 = 1550.5, and
                    // that sum is shown in place of the payment amount.
                    totalServicesCost += it.next().getServiceCost();
                }
                this.amountView.setText(AppUtils.formatRubles(totalServicesCost));
                this.dateView.setText(AppUtils.formatDateLong(CollectionsKt.first(services).getServiceDate()));
                // Uses the first service date for the colour check below without changing the
                // shared list item.
                paymentDate = CollectionsKt.first(services).getServiceDate();
                View viewDerived = this.itemView.findViewById(R.id.derived);
                ViewGroup.LayoutParams layoutParams = viewDerived.getLayoutParams();
                // Shrinks the derived view to 16 dp on the total row; the else branch puts
                // derivedHeight back, because this holder may later be rebound to another
                // position.
                layoutParams.height = dpToPx(context, 16);
                viewDerived.setLayoutParams(layoutParams);
            } else {
                this.amountView.setText(AppUtils.formatRubles(schedule.getPaymentTotalAmount()));
                this.dateView.setText(AppUtils.formatDateLong(schedule.getPaymentDate()));
                View viewDerived = this.itemView.findViewById(R.id.derived);
                ViewGroup.LayoutParams layoutParams = viewDerived.getLayoutParams();
                layoutParams.height = this.derivedHeight;
                viewDerived.setLayoutParams(layoutParams);
            }
            Calendar calendar = Calendar.getInstance();
            // A date earlier than the current moment, even earlier today, gets color102, any other
            // date color64; on the total row the date checked is the first service date. Both
            // branches set both views because a recycled holder keeps its previous colours.
            if (paymentDate.before(calendar.getTime())) {
                TextView textView = this.amountView;
                iC = ContextCompat.getColor(context, R.color.color102);
                textView.setTextColor(iC);
                this.dateView.setTextColor(iC);
                return;
            }
            TextView textView2 = this.amountView;
            iC = ContextCompat.getColor(context, R.color.color64);
            textView2.setTextColor(iC);
            this.dateView.setTextColor(iC);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            Schedule currentSchedule;
            List<AdditionalServicesDTO> currentServices;
            // bind sets schedule and services, so a click on a holder that was never bound throws
            // UninitializedPropertyAccessException.
            Schedule schedule = this.schedule;
            if (schedule == null) {
                Intrinsics.throwUninitializedPropertyAccessException("schedule");
                currentSchedule = null;
            } else {
                currentSchedule = schedule;
            }
            List<AdditionalServicesDTO> list2 = this.services;
            if (list2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("services");
                currentServices = null;
            } else {
                currentServices = list2;
            }
            // The sheet gets this row's schedule even on the total row, together with the whole
            // services list.
            new ServicesBottomSheet(currentSchedule, currentServices).show(this.fragmentManager, "TAG");
        }
    }

    public PayScheduleAdapter(List<Schedule> items, List<AdditionalServicesDTO> services, Context context, boolean showTotal, FragmentManager fm) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(services, "services");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fm, "fm");
        this.items = items;
        this.services = services;
        this.context = context;
        this.showTotal = showTotal;
        this.fragmentManager = fm;
    }

    /**
     * The offset_67 dimension converted to pixels and truncated to int.
     */
    private final int getRowOffset() {
        return (int) this.context.getResources().getDimension(R.dimen.offset_67);
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onBindViewHolder(ScheduleViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Every holder gets the same services list and showTotal; bind decides per position what
        // to show.
        viewHolder.bind(this.context, this.items.get(position), this.services, position, this.showTotal);
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row gets proper layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_pay_schedule, parent, false);
        FragmentManager manager = this.fragmentManager;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ScheduleViewHolder(manager, view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final int calculateListHeight(boolean includeServices) {
        // Row offset times row count, plus 17 pixels when includeServices is set and there are
        // services: with a 180 px offset and 4 items that is 720, or 737.
        return (includeServices && !this.services.isEmpty()) ? (getRowOffset() * getItemCount()) + 17 : getRowOffset() * getItemCount();
    }
}
