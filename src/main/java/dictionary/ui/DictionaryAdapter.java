/*
 * Shows dictionary rows as a single-choice list. Each row is bound with its own position and the
 * adapter's selectedPosition, and DictionaryRowViewHolder shows the "on" radio icon only where the
 * two match. Taps leave through the holder as EventBus events; the adapter learns of a new choice
 * only when setSelectedPosition is called.
 */
package dictionary.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.Row;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DictionaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private final List<Row> rows;
   private final Context context;
   private int selectedPosition;

   public DictionaryAdapter(List<Row> items, Context context) {
      Intrinsics.checkNotNullParameter(items, "items");
      Intrinsics.checkNotNullParameter(context, "context");
      this.rows = items;
      this.context = context;
      // -1 means nothing is selected, because no row position equals it.
      this.selectedPosition = -1;
   }

   @Override
   public int getItemCount() {
      return this.rows.size();
   }

   @Override
   @SuppressLint({"SimpleDateFormat"})
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      // After this null check the holder is cast without a type test, which holds because
      // onCreateViewHolder only ever builds DictionaryRowViewHolder.
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      ((DictionaryRowViewHolder)viewHolder).bind(this.context, this.rows.get(i), i, this.selectedPosition);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_dictionary_row, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.\u2026onary_row, parent, false)");
      return new DictionaryRowViewHolder(view);
   }

   /**
    * Only stores the value; rows on screen change their icon only when they are bound again.
    */
   public final void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
   }
}
