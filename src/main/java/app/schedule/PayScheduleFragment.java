/*
 * A page that lists payment schedules through PayScheduleAdapter and sizes its RecyclerView to fit
 * all rows. The lists come from the constructor or, when the system recreates the page with the
 * no-argument constructor, from the arguments bundle in onCreate. onViewCreated builds the adapter
 * and layout manager, then posts work that in turn posts applyListHeight, which sets the list's
 * height to the adapter's calculateListHeight; onResume repeats that posted update. binding and
 * adapter must both be set, in onCreateView and onViewCreated, before any posted height update
 * runs.
 */
package app.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecyclerViewFragmentBinding;

import com.beltetro.android.api.pojo.response.AdditionalServicesDTO;
import com.beltetro.android.api.pojo.response.Schedule;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayScheduleFragment extends Fragment {
    /**
     * Set in onViewCreated; applyListHeight throws if it runs before then.
     */
    private PayScheduleAdapter adapter;
    private RecyclerViewFragmentBinding binding;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Passed to calculateListHeight; when true and services exist, the height gets the extra 17
     * pixels.
     */
    private boolean includeServices;
    private List<Schedule> schedules;
    private List<AdditionalServicesDTO> services;

    /** The system rebuilds a page through this; onCreate takes its lists from the arguments. */
    public PayScheduleFragment() {
    }

    /**
     * The lists are stored by reference, so later changes made to them by the caller show up on
     * the next bind. Copies go into the arguments, for a page that the system rebuilds.
     */
    public PayScheduleFragment(List<Schedule> schedule, List<AdditionalServicesDTO> services, boolean includeServices) {
        Intrinsics.checkNotNullParameter(schedule, "schedule");
        Intrinsics.checkNotNullParameter(services, "services");
        this.schedules = schedule;
        this.services = services;
        this.includeServices = includeServices;
        Bundle arguments = new Bundle();
        arguments.putSerializable("schedules", new ArrayList<>(schedule));
        arguments.putSerializable("services", new ArrayList<>(services));
        arguments.putBoolean("includeServices", includeServices);
        setArguments(arguments);
    }

    @Override // androidx.fragment.app.Fragment
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // schedules is null only after the no-argument constructor, so lists given to the other
        // constructor are kept as they are and the argument copies are not read.
        if (schedules == null) {
            // getSerializable returns the ArrayList copies stored by the other constructor; the
            // cast is unchecked.
            schedules = (List<Schedule>) requireArguments().getSerializable("schedules");
            services = (List<AdditionalServicesDTO>) requireArguments().getSerializable("services");
            includeServices = requireArguments().getBoolean("includeServices");
        }
    }

    /**
     * Runs from the post in onViewCreated and posts once more, so the height is applied only after
     * two passes through the main thread queue.
     */
    private static void onListPosted(PayScheduleFragment payScheduleFragment) {
        Intrinsics.checkNotNullParameter(payScheduleFragment, "this$0");
        payScheduleFragment.postHeightUpdate();
    }

    private final void postHeightUpdate() {
        RecyclerViewFragmentBinding recyclerViewFragmentBinding = this.binding;
        if (recyclerViewFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerViewFragmentBinding = null;
        }
        // View.post runs the update later on the UI thread, after the current work; if the list is
        // not attached yet, the runnable waits until it is.
        recyclerViewFragmentBinding.recyclerView.post(() -> applyListHeight(PayScheduleFragment.this));
    }

    private static void applyListHeight(PayScheduleFragment payScheduleFragment) {
        Intrinsics.checkNotNullParameter(payScheduleFragment, "this$0");
        PayScheduleAdapter payScheduleAdapter = payScheduleFragment.adapter;
        RecyclerViewFragmentBinding currentBinding = null;
        if (payScheduleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            payScheduleAdapter = null;
        }
        // Example: 3 schedules with a 200 px row offset and no services give 600 px; with
        // includeServices and a non-empty services list, 617.
        int iCalculateListHeight = payScheduleAdapter.calculateListHeight(payScheduleFragment.includeServices);
        RecyclerViewFragmentBinding recyclerViewFragmentBinding = payScheduleFragment.binding;
        if (recyclerViewFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerViewFragmentBinding = null;
        }
        // Changes the existing layout params and sets them back, since setLayoutParams is what
        // requests a new layout with the new height.
        ViewGroup.LayoutParams layoutParams = recyclerViewFragmentBinding.recyclerView.getLayoutParams();
        layoutParams.height = iCalculateListHeight;
        RecyclerViewFragmentBinding recyclerViewFragmentBinding2 = payScheduleFragment.binding;
        if (recyclerViewFragmentBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            currentBinding = recyclerViewFragmentBinding2;
        }
        currentBinding.recyclerView.setLayoutParams(layoutParams);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false; the fragment manager adds the returned root to container itself.
        RecyclerViewFragmentBinding recyclerViewFragmentBindingInflate = RecyclerViewFragmentBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(recyclerViewFragmentBindingInflate, "inflate(inflater, container, false)");
        this.binding = recyclerViewFragmentBindingInflate;
        if (recyclerViewFragmentBindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerViewFragmentBindingInflate = null;
        }
        ConstraintLayout root = recyclerViewFragmentBindingInflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Recomputes the height each time the page resumes, for example when the user returns to
        // it.
        postHeightUpdate();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        List<Schedule> list = this.schedules;
        List<AdditionalServicesDTO> list2 = this.services;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The parent fragment manager is handed to every row holder, which shows the services
        // sheet through it.
        FragmentManager fragmentManager = getParentFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
        // Built for each new view, so a recreated view gets a fresh adapter over the same lists.
        this.adapter = new PayScheduleAdapter(list, list2, context, this.includeServices, fragmentManager);
        RecyclerViewFragmentBinding recyclerViewFragmentBinding = this.binding;
        if (recyclerViewFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerViewFragmentBinding = null;
        }
        RecyclerView recyclerView = recyclerViewFragmentBinding.recyclerView;
        PayScheduleAdapter payScheduleAdapter2 = this.adapter;
        if (payScheduleAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            payScheduleAdapter2 = null;
        }
        recyclerView.setAdapter(payScheduleAdapter2);
        RecyclerViewFragmentBinding recyclerViewFragmentBinding2 = this.binding;
        if (recyclerViewFragmentBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerViewFragmentBinding2 = null;
        }
        // LinearLayoutManager with its default vertical orientation.
        recyclerViewFragmentBinding2.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerViewFragmentBinding recyclerViewFragmentBinding3 = this.binding;
        if (recyclerViewFragmentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerViewFragmentBinding3 = null;
        }
        // The list takes no part in nested scrolling; applyListHeight sets its height from the row
        // count instead.
        recyclerViewFragmentBinding3.recyclerView.setNestedScrollingEnabled(false);
        RecyclerViewFragmentBinding recyclerViewFragmentBinding4 = this.binding;
        if (recyclerViewFragmentBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            recyclerViewFragmentBinding4 = null;
        }
        // Starts the deferred height update; it needs adapter and binding, both set above.
        recyclerViewFragmentBinding4.recyclerView.post(() -> onListPosted(PayScheduleFragment.this));
    }

    public void clearViewCache() {
        // Empties the view map when the view is destroyed, so no view of the old layout stays
        // referenced.
        this.viewCache.clear();
    }
}
