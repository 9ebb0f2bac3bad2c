/*
 * Shows the user's applications grouped into sections by offer month. onCreate inflates the
 * binding, attaches a Presenter to this activity, sets up the toolbar and asks the presenter to
 * load applications; results come back through the ApplicationsView callbacks showLoading,
 * hideLoading and showApplications. showApplications first puts applications without an offer date
 * into an untitled section, then sorts the dated ones newest first and splits them into one
 * MonthSectionApplications per month and year, titled from monthArray. Views are looked up through
 * findCachedViewById, which keeps findViewById results in viewCache.
 */
package com.beltetro.android.view.my_applications;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.ApplicationObj;

import app.binding.ApplicationsBinding;
import app.myapplications.ApplicationsView;
import app.myapplications.MonthSectionApplications;
import app.myapplications.Presenter;


import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ui.stories.ViewVisibilityKt;

public final class MyApplicationsActivity
extends BaseActivity
implements ApplicationsView {
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    private ApplicationsBinding binding;
    public Presenter<ApplicationsView> myApplicationsPresenter;
    public SectionedRecyclerViewAdapter adapter;
    /**
     * Month names from R.array.monthArray, indexed with Calendar.MONTH values 0 to 11, so the
     * resource needs at least twelve entries in calendar order.
     */
    public String[] monthArray;

    private final void initPresenter() {
        this.setMyApplicationsPresenter(new Presenter<>());
        this.getMyApplicationsPresenter().attachView(this);
    }

    private final void setupToolbar() {
        this.setSupportActionBar((Toolbar)this.findCachedViewById(R.id.toolbar));
        ((Toolbar)this.findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(view -> onNavigationClick(this, view));
    }

    private static final void onNavigationClick(MyApplicationsActivity myApplicationsActivity, View view) {
        // The back press runs 300 ms after the tap. It is posted on the main looper, so it
        // executes on the UI thread after the click listener has returned.
        new Handler(Looper.getMainLooper()).postDelayed(() -> navigateBack(myApplicationsActivity), 300L);
    }

    private static final void navigateBack(MyApplicationsActivity myApplicationsActivity) {
        myApplicationsActivity.onBackPressed();
    }

    private final void setupViews() {
        this.setupToolbar();
        // Clearing the action bar title leaves the custom toolbarTitle text view as the only
        // visible title.
        this.setTitle(null);
        ((TextView)this.findCachedViewById(R.id.toolbarTitle)).setText(R.string.myApplications);
    }

    @Override
    public void hideLoading() {
        RelativeLayout relativeLayout = (RelativeLayout)this.findCachedViewById(R.id.loaderView);
        ViewVisibilityKt.hide(relativeLayout);
    }

    @Override
    public void showLoading() {
        RelativeLayout relativeLayout = (RelativeLayout)this.findCachedViewById(R.id.loaderView);
        ViewVisibilityKt.show(relativeLayout);
    }

    /**
     * Returns the view for id and calls findViewById only when the cache has no entry. A null
     * result is not stored, so an id with no view is looked up again on every call.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void showApplications(List<ApplicationObj> list) throws ParseException {
        // An empty list skips all adapter work and falls through to the empty-content message
        // below.
        if (!list.isEmpty()) {
            // A fresh adapter on each call means sections from an earlier call are not carried
            // over.
            this.setAdapter(new SectionedRecyclerViewAdapter());
            Iterable<ApplicationObj> iterable = list;
            // Applications without an offer date form an untitled section
            List<ApplicationObj> list2 = new ArrayList<>();
            for (ApplicationObj applicationObj : iterable) {
                if (applicationObj.getDateOffer() == null) {
                    list2.add(applicationObj);
                }
            }
            if (!list2.isEmpty()) {
                this.getAdapter().addSection(new MonthSectionApplications(SectionParameters.builder().itemResourceId(R.layout.item_application)
                        .headerResourceId(R.layout.item_claim_header).build(), "", list2, this));
            }
            Collection<ApplicationObj> list3 = new ArrayList<>();
            for (ApplicationObj applicationObj : iterable) {
                if (applicationObj.getDateOffer() != null) {
                    list3.add(applicationObj);
                }
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            List<ApplicationObj> sortedApplications = new ArrayList<>(list3);
            // A malformed offer date surfaces here as a thrown ParseException, which leaves this
            // method.
            Collections.sort(sortedApplications, new ApplicationDateComparator<Object>(simpleDateFormat));
            // This list is empty when every application lacked an offer date; then only the
            // untitled section is shown.
            if (!sortedApplications.isEmpty()) {
                List<ApplicationObj> monthApplications = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                Date date = simpleDateFormat.parse(sortedApplications.get(0).getDateOffer());
                calendar.setTime(date);
                // The month (0 to 11) also serves as the index into monthArray.
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // Group the applications into one section per month and year
                for (ApplicationObj applicationObj : sortedApplications) {
                    Calendar applicationCalendar = Calendar.getInstance();
                    applicationCalendar.setTime(simpleDateFormat.parse(applicationObj.getDateOffer()));
                    int applicationMonth = applicationCalendar.get(Calendar.MONTH);
                    int applicationYear = applicationCalendar.get(Calendar.YEAR);
                    // Checking the year as well keeps the same month of different years in
                    // separate sections, although both get the same month title.
                    if (applicationMonth != month || applicationYear != year) {
                        this.getAdapter().addSection(new MonthSectionApplications(SectionParameters.builder().itemResourceId(R.layout.item_application)
                                .headerResourceId(R.layout.item_claim_header).build(), this.getMonthArray()[month], monthApplications, this));
                        month = applicationCalendar.get(Calendar.MONTH);
                        year = applicationCalendar.get(Calendar.YEAR);
                        monthApplications = new ArrayList<>();
                    }
                    monthApplications.add(applicationObj);
                }
                // The loop closes a section only when the month changes, so the last group is
                // added here. It is never empty, because the first sorted item always lands in it.
                this.getAdapter().addSection(new MonthSectionApplications(SectionParameters.builder().itemResourceId(R.layout.item_application)
                        .headerResourceId(R.layout.item_claim_header).build(), this.getMonthArray()[month], monthApplications, this));
            }
            // The layout is not reversed.
            this.binding.claimsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.binding.claimsRecyclerView.setNestedScrollingEnabled(false);
            this.binding.claimsRecyclerView.setAdapter(this.getAdapter());
            return;
        }
        // Nothing in this class hides it again.
        this.binding.emptyContentTextView.setVisibility(View.VISIBLE);
    }

    public final void setAdapter(SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter) {
        this.adapter = sectionedRecyclerViewAdapter;
    }

    public final void setMyApplicationsPresenter(Presenter<ApplicationsView> presenter) {
        this.myApplicationsPresenter = presenter;
    }

    @Override
    public void onBackPressed() {
        // Runs the normal back handling, then replaces the exit animation with the closing
        // transition pair.
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    public final SectionedRecyclerViewAdapter getAdapter() {
        return this.adapter;
    }

    public final String[] getMonthArray() {
        return this.monthArray;
    }

    public final Presenter<ApplicationsView> getMyApplicationsPresenter() {
        return this.myApplicationsPresenter;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ApplicationsBinding applicationsBinding = ApplicationsBinding.inflate(this.getLayoutInflater());
        this.setContentView(applicationsBinding.getRoot());
        this.binding = applicationsBinding;
        this.initPresenter();
        this.setupViews();
        this.getMyApplicationsPresenter().loadApplications(this);
        // Loads the month names that showApplications uses as section titles.
        String[] stringArray = this.getResources().getStringArray(R.array.monthArray);
        this.setMonthArray(stringArray);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.handleResume();
    }

    public final void setMonthArray(String[] arrstring) {
        this.monthArray = arrstring;
    }

}
