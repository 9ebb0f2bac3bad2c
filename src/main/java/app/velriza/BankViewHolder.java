/*
 * Holds one bank row: bind fills the name, the check mark and the icon, and a click posts the
 * bound bank as an event. onClick reads the bank field that bind sets, so a click carries whatever
 * bank was bound last.
 */
package app.velriza;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.api.pojo.response.Bank;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import com.beltetro.android.R;

import org.greenrobot.eventbus.EventBus;

import app.event.SelectedBank;

/**
 * A bank row; a click wraps the bank from the latest bind in a SelectedBank and passes it to
 * EventBus.getDefault().post.
 */
public final class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView nameView;
    private final ImageView iconView;
    private final TextView checkView;
    /**
     * Replaced on each bind, so a recycled holder reports the bank it was last bound to.
     */
    private Bank bank;

    public BankViewHolder(View view) {
        super(view);

        view.setOnClickListener(this);

        // requireNonNull makes a layout that lacks any of these ids fail when the holder is
        // created.
        this.nameView = Objects.requireNonNull(view.<TextView>findViewById(R.id.bankName));
        this.iconView = Objects.requireNonNull(view.<ImageView>findViewById(R.id.bankIcon));
        this.checkView = Objects.requireNonNull(view.<TextView>findViewById(R.id.bankSelected));
    }

    public final void bind(Bank bank, Context context, String bankDefaultUrl, String selectedMemberId) {

        this.bank = bank;

        nameView.setText(bank.getName());
        // The check is visible only for the bank whose member id equals selectedMemberId; other
        // rows become INVISIBLE and keep their space.
        if (selectedMemberId != null) {checkView.setVisibility((bank.getMemberId().equals(selectedMemberId)) ? View.VISIBLE : View.INVISIBLE);}

        // Uses the bank's own icon when it has one, else the default URL.
        String url = (bank.getIconUrl() != null) ? bank.getIconUrl() : bankDefaultUrl;
        Picasso.get().load(url).into(iconView);
    }

    @Override
    public void onClick(View view) {
        SelectedBank selectedBank = new SelectedBank();
        selectedBank.setBank(bank);
        EventBus.getDefault().post(selectedBank);
    }
}
