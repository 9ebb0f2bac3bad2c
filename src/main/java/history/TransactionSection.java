/*
 * A section of a sectioned RecyclerView adapter that shows a fixed title and a list of transfers.
 * The adapter asks for holders through the two get*ViewHolder methods, then binds them. Each row
 * binding picks a display name, a status and a signed amount. It also attaches a click listener
 * that posts the row's transfer on the default EventBus. The section keeps no state beyond its
 * constructor arguments.
 */
package history;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.Transaction;

import java.util.List;

import app.event.SelectedTransaction;
import app.util.AppUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import org.greenrobot.eventbus.EventBus;

/**
 * One day of the SBP transfer history: a header with the day and one row per transfer
 * (counterpart, status, signed amount). A tap on a row posts a SelectedTransaction, which
 * SbpHistoryActivity turns into the matching result screen.
 */
public final class TransactionSection extends StatelessSection {

    private final String title;
    /**
     * Held as passed and read by position, so changes the caller makes to the list show up on the
     * next bind.
     */
    private final List<Transaction> transactions;
    /**
     * Kept but not read by any method here.
     */
    private final Context context;

    public TransactionSection(SectionParameters parameters, String title, List<Transaction> transactions, Context context) {
        super(parameters);
        this.title = title;
        this.transactions = transactions;
        this.context = context;
    }

    @Override
    public int getContentItemsTotal() {
        // Counts only the transfer rows, one per list entry.
        return transactions.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).titleTextView.setText(title);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // position is the index within this section's rows, so it indexes the list directly.
        Transaction transaction = transactions.get(position);
        String name = transaction.getTspName();
        // Null and empty names both count as missing. The name falls back to the receiver PAM,
        // then to the sender bank name. For example, an empty TSP name and a null PAM give the
        // sender bank name, which may itself be null.
        if (name == null || name.isEmpty()) {
            name = transaction.getReceiverPam();
        }
        if (name == null || name.isEmpty()) {
            name = transaction.getSenderBankName();
        }
        itemHolder.nameTextView.setText(name);
        itemHolder.statusTextView.setText(transaction.getStatus());
        // Only a direction exactly equal to "in" gets "+". Any other value, null included, shows
        // "-".
        String sign = "in".equals(transaction.getDirection()) ? "+" : "-";
        itemHolder.amountTextView.setText(sign + AppUtils.formatRubles(transaction.getAmount()));
        // The listener is set again on every bind because holders are reused for other transfers.
        // The lambda captures this row's transaction, not the position.
        itemHolder.itemView.setOnClickListener(v -> {
            SelectedTransaction event = new SelectedTransaction();
            event.setTransaction(transaction);
            EventBus.getDefault().post(event);
        });
    }

    /**
     * Looks up its TextView once, when the holder is created, so binding does no view search.
     */
    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView;

        HeaderViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.title_text_view);
        }
    }

    /**
     * Each holder resolves its three TextViews once, when it is created.
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTextView;
        final TextView statusTextView;
        final TextView amountTextView;

        ItemViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.sbp_history_name_text_view);
            statusTextView = view.findViewById(R.id.sbp_history_status_text_view);
            amountTextView = view.findViewById(R.id.sbp_history_amount_text_view);
        }
    }
}
