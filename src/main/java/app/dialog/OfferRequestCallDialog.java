package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;



import org.greenrobot.eventbus.EventBus;

import app.event.OpenPresenterEvent;

/**
 * Two-button dialog. Cancel only calls dismiss. Confirm posts OpenPresenterEvent and then calls dismiss.
 * Both actions run 300 ms after the click.
 */
public final class OfferRequestCallDialog extends DialogFragment implements View.OnClickListener {

    public Map<Integer, View> viewCache = new LinkedHashMap();

    // Dismisses the dialog after a short delay.
    private static final void onCancelClick(final OfferRequestCallDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                closeDialog(this$0);
            }
        }, 300L);
    }

    private static final void closeDialog(OfferRequestCallDialog offerRequestCallDialog) {
        offerRequestCallDialog.dismiss();
    }

    // Posts the call request event and dismisses the dialog after a short delay.
    private static final void onRequestClick(final OfferRequestCallDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // new Handler() binds to the looper of the calling thread. Click listeners run on the main
        // thread, so requestCall runs there 300 ms later.
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                requestCall(this$0);
            }
        }, 300L);
    }

    /**
     * The event is posted before dismiss. A second tap within the 300 ms window schedules a second
     * post.
     */
    private static final void requestCall(OfferRequestCallDialog offerRequestCallDialog) {
        EventBus.getDefault().post(new OpenPresenterEvent());
        offerRequestCallDialog.dismiss();
    }


    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks up a view of the dialog's root view, caching it by id.
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * Returns a new dialog with no arguments set. The receiver is not used.
     */
    public final OfferRequestCallDialog newInstance() {
        return new OfferRequestCallDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.offer_request_call_dialog, container);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((TextView) findCachedView(R.id.cancelCallRequestButton)).setOnClickListener(view1 -> onCancelClick(this, view1));
        ((TextView) findCachedView(R.id.confirmCallRequestButton)).setOnClickListener(view1 -> onRequestClick(this, view1));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
