/*
 * Binds one contract group into an offer row: the message text comes from the group's first
 * product, rendered from HTML with ListTagHandler handling list tags, and two tappable layouts
 * post EventBus events. Each tap disables its layout, waits 300 ms on the main looper, re-enables
 * it and then posts, so repeat taps during the wait are ignored.
 */
package app.contracts;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.ContractGroup;
import com.beltetro.android.api.pojo.response.Product;

import org.greenrobot.eventbus.EventBus;

import app.event.OpenSberDialogEvent;
import app.event.ProductBaremeInfo;

import app.util.ListTagHandler;

public final class OfferViewHolder extends RecyclerView.ViewHolder {

    private ContractGroup contractGroup;

    private final TextView messageTextView;
    private final RelativeLayout moreLayout;
    private final RelativeLayout makeRequestLayout;

    public OfferViewHolder(View itemView) {
        super(itemView);
        messageTextView = itemView.findViewById(R.id.message_text_view);
        moreLayout = itemView.findViewById(R.id.more_relative_layout);
        makeRequestLayout = itemView.findViewById(R.id.make_request_relative_layout);
    }

    public void bind(ContractGroup contractGroup) {
        this.contractGroup = contractGroup;
        // Only the product at index 0 is read, here and in the request handler, so a group with no
        // products throws IndexOutOfBoundsException on bind.
        messageTextView.setText(Html.fromHtml(contractGroup.getProducts().get(0).getMessageText(),null,new ListTagHandler()));
        moreLayout.setOnClickListener(v -> {
            moreLayout.setEnabled(false);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                moreLayout.setEnabled(true);
                EventBus.getDefault().post(new OpenSberDialogEvent());
            },300);
        });

        makeRequestLayout.setOnClickListener(v -> {
            makeRequestLayout.setEnabled(false);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                makeRequestLayout.setEnabled(true);
                // The event carries the first product's getBaremeCode and getProductCode values,
                // read only when the 300 ms delay ends.
                EventBus.getDefault().post(new ProductBaremeInfo(contractGroup.getProducts().get(0).getBaremeCode(),
                        contractGroup.getProducts().get(0).getProductCode()
                ));
            },300);
        });
    }
}
