/*
 * One selectable dictionary row. bind shows the row's value and an "on" or "off" radio icon. A tap
 * posts a RowWithIndex event, built from the row's position and the row itself, to the default
 * EventBus. The holder does not change its own icon on tap; the icon changes only when the row is
 * bound again.
 */
package dictionary.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.Row;

import kotlin.jvm.internal.Intrinsics;



import org.greenrobot.eventbus.EventBus;

import app.event.RowWithIndex;

public final class DictionaryRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
   private final TextView valueText;
   private final ImageView radioIcon;
   private Row row;
   /**
    * Holds the row's own position from bind, not the adapter's selection; null until the first
    * bind.
    */
   private Integer selectedPosition;

   public DictionaryRowViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      view.setOnClickListener(this);
      View child = view.findViewById(R.id.valueText);
      Intrinsics.checkNotNull(child);
      valueText = (TextView)child;
      child = view.findViewById(R.id.radioIcon);
      Intrinsics.checkNotNull(child);
      radioIcon = (ImageView)child;
   }

   public final void bind(Context context, Row row, int position, int selectedPosition) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(row, "row");
      this.row = row;
      this.selectedPosition = position;
      this.valueText.setText(row.getValue());
      // Example: with selectedPosition 2, the row at position 2 shows ic_radiobutton_on and every
      // other row shows ic_radio_off.
      this.radioIcon.setImageResource(selectedPosition != position ? R.drawable.ic_radio_off : R.drawable.ic_radiobutton_on);
   }

   @Override
   public void onClick(View it) {
      EventBus eventBus = EventBus.getDefault();
      Integer boxedPosition = this.selectedPosition;
      // Fails if the row is tapped before bind has run.
      Intrinsics.checkNotNull(boxedPosition);
      int position = boxedPosition;
      Row currentRow = this.row;
      Intrinsics.checkNotNull(currentRow);
      eventBus.post(new RowWithIndex(position, currentRow));
   }
}
