/*
 * One bank row that shows the bank's name and logo and marks whether the bank is in
 * BankListAdapter's shared selection. bind stores the bank and sets the selected icon from the
 * shared list. onClick reads the same list, adds or removes the stored bank and flips the icon to
 * match. The row and the list therefore stay in step without the adapter rebinding.
 */
package bank.settings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.api.pojo.response.Bank;
import com.squareup.picasso.Picasso;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import com.beltetro.android.R;

public final class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageView selectedIcon;
    private final TextView nameText;
    private final ImageView logoImage;
    /**
     * Set by bind and null before the first bind; onClick's add path asserts it is non-null.
     */
    private Bank bank;

    public BankViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // The whole row is the click target.
        view.setOnClickListener(this);
        View child = view.findViewById(R.id.selectedIcon);
        // Each lookup fails here, at construction, if the item layout lacks that id.
        Intrinsics.checkNotNull(child);
        this.selectedIcon = (ImageView)child;
        child = view.findViewById(R.id.nameText);
        Intrinsics.checkNotNull(child);
        this.nameText = (TextView)child;
        child = view.findViewById(R.id.logoImage);
        Intrinsics.checkNotNull(child);
        this.logoImage = (ImageView)child;
    }

    public final void bind(Bank bank, Context context, String bankDefaultUrl) {
        Intrinsics.checkNotNullParameter(bank, "bank");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bankDefaultUrl, "bankDefaultUrl");
        this.bank = bank;
        this.nameText.setText(bank.getName());
        ImageView icon;
        int visibility;
        // Membership uses the list's contains, so it rests on how Bank defines equals.
        if (BankListAdapter.companion.getSharedBanks().contains(bank)) {
            icon = this.selectedIcon;
            // INVISIBLE keeps the icon's space so row layout does not shift.
            visibility = View.VISIBLE;
        } else {
            icon = this.selectedIcon;
            visibility = View.INVISIBLE;
        }

        icon.setVisibility(visibility);
        // Falls back to the adapter's default URL when the bank has none.
        String iconUrl = bank.getIconUrl() != null ? bank.getIconUrl() : bankDefaultUrl;
        Picasso.get().load(iconUrl).into(this.logoImage);
    }

    @Override
    public void onClick(View view) {
        BankListAdapter.Companion companion = BankListAdapter.companion;
        // Membership is read before the list changes. Example: tapping a bank not in the list adds
        // it and shows the icon; tapping again removes one equal element and hides the icon.
        boolean isSelected = CollectionsKt.contains(companion.getSharedBanks(), this.bank);
        List selectedBanks = companion.getSharedBanks();
        ImageView icon;
        int visibility;
        if (!isSelected) {
            Bank selectedBank = this.bank;
            Intrinsics.checkNotNull(selectedBank);
            selectedBanks.add(selectedBank);
            icon = this.selectedIcon;
            visibility = View.VISIBLE;
        } else {

            ((Collection) selectedBanks).remove(this.bank);
            icon = this.selectedIcon;
            visibility = View.INVISIBLE;
        }

        icon.setVisibility(visibility);
    }
}
