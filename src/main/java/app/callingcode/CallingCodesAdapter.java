/*
 * Shows a list of calling-code dictionary rows in a RecyclerView, adds one footer row after them,
 * and reports a tapped row to a listener. getItemCount reserves one extra slot for the footer, and
 * getItemViewType marks that last slot as type 1. onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills and wires only the code rows. The list and the listener are given
 * once at construction and kept for the adapter's life.
 */
package app.callingcode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.CallingCodesDictionaryRow;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class CallingCodesAdapter extends RecyclerView.Adapter<CallingCodesAdapter.BaseViewHolder> {
    public CallingCodesAdapter(final List<CallingCodesDictionaryRow> list, final OnCallingCodeClickListener onCallingCodeClickListener) {
        super();
        this.countryCodes = list;
        this.listener = onCallingCodeClickListener;
    }

    // The position after the last code holds the footer (type 1)
    @Override
    public int getItemViewType(final int position) {
        int viewType;
        // For a list of three codes, positions 0 to 2 give type 0, and position 3, equal to
        // size(), gives type 1.
        if (position == this.countryCodes.size()) {
            viewType = 1;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // Any type other than 0 falls through to the footer layout, which needs no data binding.
        if (viewType == 0) {
            final View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_calling_code, viewGroup, false);
            return new CallingCodeViewHolder(itemView);
        }
        final View footerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sbp_footer, viewGroup, false);
        return new FooterViewHolder(footerView);
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer slot, so an empty list still yields one item: the footer
        // alone.
        return this.countryCodes.size() + 1;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder baseViewHolder, final int position) {
        // Footer holders are skipped, so the position is read from the list only for code rows,
        // which always lie below size().
        if (baseViewHolder instanceof CallingCodeViewHolder) {
            ((CallingCodeViewHolder)baseViewHolder).bind(this.countryCodes.get(position));
            // The listener is set again on each bind and replaces the one left from the row the
            // holder showed before. The lambda captures this position.
            baseViewHolder.itemView.setOnClickListener(view -> onItemClicked(this, position, view));
        }
    }

    /**
     * Looks the row up by the captured position at click time and hands it to the listener.
     */
    private static void onItemClicked(final CallingCodesAdapter callingCodesAdapter, final int position, final View view) {
        callingCodesAdapter.listener.onCallingCodeSelected(callingCodesAdapter.countryCodes.get(position));
    }

    public static final class AdapterCompanion {

        private AdapterCompanion() {
        }

        public AdapterCompanion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(final View view) {
            super(view);
        }
    }

    public static final class CallingCodeViewHolder extends BaseViewHolder {
        private final TextView textView;

        public CallingCodeViewHolder(final View view) {
            super(view);
            this.textView = view.findViewById(R.id.text_view);
        }

        public final void bind(final CallingCodesDictionaryRow callingCodesDictionaryRow) {
            // Fills the country_and_calling_code string with the row's value as the first argument
            // and its key as the second.
            this.textView.setText(this.itemView.getContext().getString(R.string.country_and_calling_code, new Object[] { callingCodesDictionaryRow.getValue(), callingCodesDictionaryRow.getKey() }));
        }
    }

    public static final class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(final View view) {
            super(view);
        }
    }

    
    public static final AdapterCompanion companion;
    private final List<CallingCodesDictionaryRow> countryCodes;
    private final OnCallingCodeClickListener listener;

    static {
        companion = new AdapterCompanion(null);
    }

}
