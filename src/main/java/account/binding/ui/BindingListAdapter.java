/*
 * Shows account bindings in a RecyclerView and opens a detail screen when a row is tapped. Each
 * row shows the binding's organisation name and subscription service name. onCreateViewHolder
 * inflates item_binding, and onBindViewHolder fills the row's two text views and sets a click
 * listener. That listener launches SpecificAccountBindingActivity with the binding's id and the
 * adapter's dossier number. The adapter keeps the list object it was given and reads its size on
 * every getItemCount call, so the row count follows that list.
 */
package account.binding.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.Binding;
import com.beltetro.android.view.account_binding_feature.specific_account_binding.SpecificAccountBindingActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BindingListAdapter extends RecyclerView.Adapter<BindingListAdapter.BindingViewHolder> {
   private final Context context;
   private final List<Binding> bindings;
   /**
    * One dossier number for the whole adapter; every row's click sends this same value.
    */
   private final String dossierNumber;

   public BindingListAdapter(Context context, List<Binding> bindings, String dossierNumber) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(bindings, "bindings");
      Intrinsics.checkNotNullParameter(dossierNumber, "dossierNumber");
      this.context = context;
      this.bindings = bindings;
      this.dossierNumber = dossierNumber;
   }

   /**
    * Puts the tapped binding's id under BINDING_ID and the adapter-wide dossier number under
    * DOSSIER_NUMBER, then starts the activity from the adapter's context; the clicked view is not
    * used.
    */
   private static final void openBindingDetails(BindingListAdapter adapter, Binding binding, final View it) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(binding, "$binding");
      Intent intent = new Intent(adapter.context, SpecificAccountBindingActivity.class);
      intent.putExtra("BINDING_ID", binding.getBindingId());
      intent.putExtra("DOSSIER_NUMBER", adapter.dossierNumber);
      adapter.context.startActivity(intent);
   }

   @Override
   public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_binding, parent, false);
      return new BindingViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.bindings.size();
   }

   @Override
   public void onBindViewHolder(BindingViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // position must lie within the list, or get throws.
      final Binding binding = this.bindings.get(position);
      holder.getNameText().setText(binding.getOrgName());
      holder.getSubscriptionText().setText(binding.getSubscriptionServiceName());
      // A listener is set on every bind and replaces the one from the row's earlier binding, so a
      // recycled row opens the binding it now shows rather than an old one.
      holder.itemView.setOnClickListener((view) -> {
         openBindingDetails(this, binding, view);
      });
   }

   /**
    * Looks up the two text views once at creation so binding does not search the view tree again.
    */
   public static final class BindingViewHolder extends RecyclerView.ViewHolder {
      private final TextView nameText;
      private final TextView subscriptionText;

      public BindingViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNull(view);
         View child = view.findViewById(R.id.name_text_view);
         // findViewById returns null when item_binding lacks the id, and this check then fails
         // while the holder is being created.
         Intrinsics.checkNotNullExpressionValue(child, "view!!.findViewById(R.id.name_text_view)");
         this.nameText = (TextView)child;
         child = view.findViewById(R.id.subscription_service_name_text_view);
         Intrinsics.checkNotNullExpressionValue(child, "view!!.findViewById(R.id\u2026n_service_name_text_view)");
         this.subscriptionText = (TextView)child;
      }

      public final TextView getNameText() {
         return this.nameText;
      }

      public final TextView getSubscriptionText() {
         return this.subscriptionText;
      }
   }
}
