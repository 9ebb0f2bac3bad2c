/*
 * Lists banks in a RecyclerView with one extra logo row at the end. Positions 0 to size-1 use view
 * type 1 and a BankViewHolder bound with the bank, the default icon URL and the selected member
 * id. The position equal to the list size uses view type 2 and a LogoViewHolder, which is never
 * bound.
 */
package app.velriza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.Bank;

import java.util.List;

public final class BankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Bank> items;
    private final Context context;
    private final String selectedMemberId;
    private final String bankDefaultUrl;

    public BankAdapter(List<Bank> items, Context context, String bankDefaultUrl, String selectedMemberId) {
        super();

        this.items = items;
        this.context = context;
        this.bankDefaultUrl = bankDefaultUrl;
        this.selectedMemberId = selectedMemberId;
    }

    @Override
    public int getItemCount() {

        // One more than the list size to leave room for the trailing logo row, so an empty list
        // still shows the logo.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 banks, positions 0 to 2 get type 1 and position 3 gets type 2.
        return (position == items.size()) ? 2 : 1;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Only bank rows are bound; the logo row has no data, and items.get(i) would be out of
        // range at its position.
        if (viewHolder.getItemViewType() == 1) {
            ((BankViewHolder) viewHolder).bind(items.get(i), context, bankDefaultUrl, selectedMemberId);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view;

        switch (i) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_sbp_bank, viewGroup, false);
                return new BankViewHolder(view);
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_sbp_logo, viewGroup, false);
                return new LogoViewHolder(view);
            // Any other view type falls back to a bank row.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.item_sbp_bank, viewGroup, false);
                return new BankViewHolder(view);
        }
    }


}
