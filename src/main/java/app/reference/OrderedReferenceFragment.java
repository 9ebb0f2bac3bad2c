/*
 * Shows the user's ordered references in a page whose visibility is reported through
 * setUserVisibleHint. It reacts to EventBus events only while it is registered.
 * ReferenceOrdersPresenter, created in onViewCreated, loads the orders into showOrders and the
 * next working day into showNextWorkingDay. Orders are loaded when the page becomes visible or
 * when an OpenReferenceEvent arrives. Bus registration is added when the page becomes visible and
 * removed when it is hidden or its view is destroyed. Other events ask for the next working day,
 * open the PDF viewer for an order and date, or show an order's error message in a dialog.
 */
package app.reference;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.OrderedReferenceBinding;
import app.event.OpenOrderEvent;
import app.event.OpenReferenceEvent;
import app.event.OrderDateInfo;
import app.event.OrderHolder;
import app.dialog.MessageTextDialogFragment;
import app.dialog.ReferenceDateDialogFragment;
import app.orderreference.OrderListAdapter;
import app.referenceview.OrderedReferenceView;
import app.reference2.ReferenceOrdersPresenter;

import com.beltetro.android.api.pojo.response.Order;
import com.beltetro.android.api.pojo.response.ReferenceListOrdersResponse;
import com.beltetro.android.view.order_reference_feature.order_reference_pdf_view.PdfViewForReferenceActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class OrderedReferenceFragment extends Fragment implements OrderedReferenceView {
    public static final Companion Companion = new Companion();

    private ReferenceOrdersPresenter<OrderedReferenceView> presenter;
    private OrderedReferenceBinding binding;
    private OrderListAdapter adapter;
    /**
     * Public and emptied in onDestroyView. Nothing in this class adds entries.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OrderedReferenceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check skips unregistering when setUserVisibleHint already removed the registration
        // while hiding the page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        clearViewCache();
    }

    @Override
    public void hideLoading() {
        // Relies on the binding set in onCreateView.
        binding.loader.layout.setVisibility(View.GONE);
    }

    public void showLoading() {
        binding.loader.layout.setVisibility(View.VISIBLE);
    }

    // Reloads the orders and listens for events only while the page is visible
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // setUserVisibleHint can arrive before onViewCreated, while presenter is still null. In
        // that case only the bus registration happens, and no orders load until a later visible
        // call or an OpenReferenceEvent.
        if (visible) {
            if (presenter != null) {
                presenter.loadReferenceOrders(requireActivity());
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupPresenter();
        // Also registers here for a page that is already visible when its view is made, because
        // the visibility callback may have arrived before the view existed.
        if (getUserVisibleHint() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // No load happens here. Orders are requested from setUserVisibleHint when the page becomes visible, or on
        // OpenReferenceEvent.
        showLoading();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showNextWorkingDay(String nextWorkingDay) {
        // Each call builds a new date dialog and shows it on the activity's fragment manager with
        // an empty tag.
        new ReferenceDateDialogFragment().newInstance(nextWorkingDay).show(requireActivity().getSupportFragmentManager(), "");
    }

    public final void setupPresenter() {
        presenter = new ReferenceOrdersPresenter<>();
        presenter.attachView(this);
    }

    @Subscribe
    public final void openFragmentEvent(OpenOrderEvent orderEvent) {
        // The event's contents are not read. It only triggers the next-working-day request, whose
        // result comes back through showNextWorkingDay.
        presenter.loadNextWorkingDay(requireActivity());
    }

    @Subscribe
    public final void openFragmentEvent(OrderDateInfo orderDateInfo) {
        // The viewer activity gets the order id under the extra key orderID and the date under
        // actualOnDate, so it must read them under the same keys.
        Intent intent = new Intent(getActivity(), PdfViewForReferenceActivity.class);
        intent.putExtra("orderID", orderDateInfo.getOrderId());
        intent.putExtra("actualOnDate", orderDateInfo.getActualOnDate());
        startActivity(intent);
    }

    @Subscribe
    public final void openFragmentEvent(OpenReferenceEvent openReferenceEvent) {
        if (presenter != null) {
            presenter.loadReferenceOrders(requireActivity());
        }
    }

    @Subscribe
    public final void openFragmentEvent(OrderHolder orderHolder) {
        // Reaches through the order to its error and shows only that error's message text.
        new MessageTextDialogFragment().newInstance(orderHolder.getOrder().getError().getMessage()).show(requireActivity().getSupportFragmentManager(), "");
    }

    @Override
    public void showOrders(ReferenceListOrdersResponse referenceOrderHistoryResponse) {
        // An empty list shows the empty view, detaches any old adapter and returns before a new one is built.
        if (referenceOrderHistoryResponse.getList().isEmpty()) {
            binding.emptyListTextView.setVisibility(View.VISIBLE);
            binding.orderedReferenceList.setAdapter(null);
            return;
        }
        // INVISIBLE hides the empty-list text but keeps its layout space.
        binding.emptyListTextView.setVisibility(View.INVISIBLE);
        ArrayList<Order> orders = referenceOrderHistoryResponse.getList();
        FragmentActivity fragmentActivity = requireActivity();
        // Every non-empty response builds a new adapter and layout manager, replacing the ones
        // from earlier loads.
        adapter = new OrderListAdapter(orders, fragmentActivity);
        RecyclerView recyclerView = binding.orderedReferenceList;
        FragmentActivity fragmentActivity2 = requireActivity();
        // Not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity2, RecyclerView.VERTICAL, false));
        binding.orderedReferenceList.setNestedScrollingEnabled(false);
        binding.orderedReferenceList.setAdapter(adapter);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Each call returns a new fragment with no arguments.
         */
        public final OrderedReferenceFragment create() {
            return new OrderedReferenceFragment();
        }
    }
}
