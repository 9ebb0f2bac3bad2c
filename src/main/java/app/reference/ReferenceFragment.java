/*
 * Loads the reference list when the view is created and shows it grouped by export category, with
 * one section per category. ReferenceListPresenter is created and attached in onViewCreated, asked
 * for the list, and reports back through showReferences. onDestroyView detaches it. A response
 * with no references hides the RecyclerView and shows the empty view instead.
 */
package app.reference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ReferenceBinding;
import app.orderreference.OrderReferenceSection;
import app.referenceview.ReferenceListView;
import app.reference2.ReferenceListPresenter;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.Reference;
import com.beltetro.android.api.pojo.response.ReferenceListResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public final class ReferenceFragment extends Fragment implements ReferenceListView {
    public static final Companion Companion = new Companion();
    private ReferenceBinding binding;
    private ReferenceListPresenter<ReferenceListView> presenter;
    /**
     * Rebuilt from scratch for each non-empty response.
     */
    private SectionedRecyclerViewAdapter adapter;

    /**
     * Emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    private void setupPresenter() {
        presenter = new ReferenceListPresenter<>();
        presenter.attachView(this);
    }

    private void showEmptyState() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ReferenceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is still null if onViewCreated never ran for this view.
        if (presenter != null) {
            presenter.detachView();
        }
        clearViewCache();
    }

    @Override
    public void hideLoading() {
        binding.loadingLayout.progressView.setVisibility(View.GONE);
    }

    public void showLoading() {
        binding.loadingLayout.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupPresenter();
        // The loader is shown before the request starts, so it is already visible when the
        // response arrives.
        showLoading();
        presenter.loadReferenceList(requireActivity());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void showReferences(ReferenceListResponse response) {
        if(!response.getExportTypeList().isEmpty()) {
            adapter = new SectionedRecyclerViewAdapter();
            // Group references by export category, keeping the order in which categories first appear
            Map<String, List<Reference>> divided = new LinkedHashMap<>();
            // Example: references with categories A, B, A, in that order, give an entry A holding
            // two items followed by an entry B holding one. LinkedHashMap accepts a null key, so
            // references with no category form a group of their own.
            for (Reference reference : response.getExportTypeList()) {
                String category = reference.getExportCategory();
                List<Reference> group = divided.get(category);
                if (group == null) {
                    group = new ArrayList<>();
                    divided.put(category, group);
                }
                group.add(reference);
            }
            Iterator<Map.Entry<String, List<Reference>>> itr = divided.entrySet().iterator();
            while(itr.hasNext()) {
                Map.Entry<String, List<Reference>> entry = itr.next();
                String title = entry.getKey();
                List<Reference> items = entry.getValue();

                // Each section gets item_reference for its rows and item_history_header for its
                // header.
                SectionParameters adapterConfigBuilder = SectionParameters.builder().itemResourceId(R.layout.item_reference).headerResourceId(R.layout.item_history_header).build();
                // A null category becomes an empty title, and title == null is passed as a
                // separate flag, so the section can tell a missing category from an empty string.
                String string = title == null ? "" : title;
                FragmentActivity fragmentActivity = requireActivity();
                adapter.addSection(new OrderReferenceSection(adapterConfigBuilder, string, title == null, items, fragmentActivity));
            }

            RecyclerView recyclerView = binding.recyclerView;
            FragmentActivity fragmentActivity = requireActivity();
            // Not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false));
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setAdapter(adapter);
        }else  {
            showEmptyState();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public final ReferenceFragment create() {
            return new ReferenceFragment();
        }
    }
}
