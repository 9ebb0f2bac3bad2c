/*
 * Lists banks in a RecyclerView, followed by one extra row showing the SBP logo. The user's
 * selected banks are kept in a static list. Each bank row is bound by BankViewHolder, which reads
 * that list and adds or removes its bank on tap; the logo row carries no data. Because the
 * selection is static, it is shared by every adapter instance and outlives any one of them until
 * setSharedBanks replaces it.
 */
package bank.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.Bank;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion companion = new Companion(null);

    /**
     * Starts as an empty ArrayList; BankViewHolder adds to and removes from whatever list is held
     * here, so a list passed to setSharedBanks must allow changes.
     */
    private static List<Bank> sharedBanks = new ArrayList<>();

    private final Context context;
    private final List<Bank> banks;
    /**
     * Used by BankViewHolder as the logo URL for banks whose own icon URL is null.
     */
    private final String defaultIconUrl;

    public final class SbpLogoViewHolder extends RecyclerView.ViewHolder {
        public SbpLogoViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * Static access point through which BankViewHolder reaches the shared selection.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final List<Bank> getSharedBanks() {
            return BankListAdapter.getSharedBanks();
        }
    }

    public BankListAdapter(List<Bank> items, Context context, String bankDefaultUrl) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bankDefaultUrl, "bankDefaultUrl");
        this.banks = items;
        this.context = context;
        this.defaultIconUrl = bankDefaultUrl;
    }

    public static final List getSharedBanks() {
        return sharedBanks;
    }

    /**
     * Declared on the instance but replaces the static list for all adapters and holders; rows
     * already on screen keep their icon until bound again.
     */
    public final void setSharedBanks(List<Bank> banks) {
        Intrinsics.checkNotNullParameter(banks, "banks");
        sharedBanks = banks;
    }

    @Override
    public int getItemCount() {
        // The extra one is the logo row; with no banks the list still shows the logo alone.
        return this.banks.size() + 1;
    }

    /**
     * The last position holds the SBP logo, every other position a bank.
     */
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 banks, positions 0 to 2 get type 1 and position 3 gets type 0.
        return position == this.banks.size() ? 0 : 1;
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The logo row's holder is not a BankViewHolder and is skipped, which also keeps banks.get
        // from running at position banks.size().
        if (viewHolder instanceof BankViewHolder) {
            ((BankViewHolder)viewHolder).bind(this.banks.get(i), this.context, this.defaultIconUrl);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        View view;
        // Type 1 builds a bank row; any other type, including 0, builds the logo row.
        if (1 == viewType) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_me_to_me_settings_bank, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…ings_bank, parent, false)");
            holder = new BankViewHolder(view);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_me_to_me_settings_bank_sbp_logo, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…_sbp_logo, parent, false)");
            holder = new SbpLogoViewHolder(view);
        }

        return holder;
    }

    /**
     * Returns the shared static selection, not anything tied to this adapter's own bank list.
     */
    public final List<Bank> getSelectedBanks() {
        return sharedBanks;
    }

}
