/*
 * Shows a list of ContractGroup items in a RecyclerView and picks each row's layout from the
 * group's type string. getItemViewType turns the type into a number, onCreateViewHolder inflates
 * the layout and holder for that number, and onBindViewHolder binds the item by the same number,
 * so these three methods must stay in step. The context passed in is used both to inflate rows and
 * to bind credit rows.
 */
package app.contracts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.ContractGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ContractGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate row layouts and passed to ContractGroupViewHolder.bind for credit rows.
     */
    private final Context context;

    /**
     * Set in onAttachedToRecyclerView and null until the adapter is attached.
     */
    private RecyclerView recyclerView;

    /**
     * Kept by reference, so every position the adapter reports indexes straight into the caller's
     * list.
     */
    private final List<ContractGroup> items;

    public ContractGroupAdapter(List<ContractGroup> items, Context context) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(context, "context");
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // 1 = offers, 2 = active or closed credits, 0 = anything else
    @Override
    public int getItemViewType(int position) {
        // Each comparison is null-safe, so a null or unknown type gives 0. For example,
        // "closedCredits" fails the first two checks and maps to 2.
        return Intrinsics.areEqual(this.items.get(position).getType(), "products") ? 1 : Intrinsics.areEqual(this.items.get(position).getType(), "activeCredits") ? 2 : Intrinsics.areEqual(this.items.get(position).getType(), "closedCredits") ? 2 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ContractGroup contractGroup = this.items.get(position);
        // Binding follows getItemViewType(): 2 binds with context and position, 1 binds the item alone, and any
        // other value leaves the holder unbound.
        int viewType = viewHolder.getItemViewType();
        // The casts below must match what onCreateViewHolder builds: ContractGroupViewHolder for
        // type 2 and OfferViewHolder for type 1.
        if (viewType != 1) {
            if (viewType == 2) {
                ((ContractGroupViewHolder) viewHolder).bind(contractGroup, this.context, position);
                return;
            }
            return;
        }
        ((OfferViewHolder) viewHolder).bind(contractGroup);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 falls through to the same credit layout and holder as type 2.
        if (viewType != 1) {
            if (viewType != 2) {
                View view = LayoutInflater.from(this.context).inflate(R.layout.item_credit, parent, false);
                // Throws if inflation returned null; the string is only the failure message.
                Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…em_credit, parent, false)");
                return new ContractGroupViewHolder(view);
            }
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_credit, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…em_credit, parent, false)");
            return new ContractGroupViewHolder(view);
        }
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_offer, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…tem_offer, parent, false)");
        return new OfferViewHolder(view);
    }
}
