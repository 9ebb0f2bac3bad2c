/*
 * Binds a list of Result items into RecyclerView rows, each inflated from item_qualavel and held
 * by a QualavelItemViewHolder. The row count follows the list size, and each bind hands the holder
 * the item at that position plus the shared context and type.
 */
package app.qualavel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.Result;

import java.util.List;

/**
 * Shows each Result in an item_qualavel row and passes the same type string to every row.
 */
public final class QualavelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Result> items;
    private final String type;

    public QualavelAdapter(Context context, List<Result> items, String type) {
        super();

        this.context = context;
        // The list is assigned without copying, so getItemCount reads its size at the time
        // RecyclerView asks.
        this.items = items;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates QualavelItemViewHolder.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((QualavelItemViewHolder) viewHolder).bind(items.get(i), context, type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_qualavel, viewGroup, false);
        return new QualavelItemViewHolder(view);
    }
}
