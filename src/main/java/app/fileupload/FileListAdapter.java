/*
 * Feeds a list of SelectedFile items into a RecyclerView, inflating item_load_file for each row
 * and handing the item at each position to FileItemViewHolder.bind. Every position reports view
 * type 1, so onBindViewHolder always takes its bind branch and onCreateViewHolder always returns
 * from its first branch. The list is stored, not copied, so the row count is read from the
 * caller's list each time RecyclerView asks.
 */
package app.fileupload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;

import java.util.List;

public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<SelectedFile> items;
    private final Context context;
    private final String stepType;

    public FileListAdapter(List<SelectedFile> items, Context context, String stepType) {
        this.items = items;
        this.context = context;
        this.stepType = stepType;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Only one view type (1) is used
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            ((FileItemViewHolder) holder).bind(this.items.get(position), this.context);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // The parent supplies layout params, while attachToRoot false leaves adding the row to
            // RecyclerView.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_load_file, parent, false);
            return new FileItemViewHolder(inflate);
        }

        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_load_file, parent, false);
        return new FileItemViewHolder(inflate);
    }

}
