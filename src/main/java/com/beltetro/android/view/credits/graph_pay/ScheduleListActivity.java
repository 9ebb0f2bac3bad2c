/*
 * Shows a loan's payment schedule as one page per year, with a tab strip of years. onCreate
 * inflates the binding, attaches a SchedulePresenter and asks it to load schedules for the
 * contract and dossier numbers read from the launching intent, then sets up the toolbar. The
 * presenter reports back through the ScheduleView methods. showAdditionalServices stores the
 * service list, which showSchedules then reads to decide whether to drop the first item and which
 * total text to use, so it must arrive first. showSchedules groups payments by year, builds the
 * pager and tabs, picks the opening year and colors the tabs around it.
 */
package com.beltetro.android.view.credits.graph_pay;

import org.greenrobot.eventbus.EventBus;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewGroupKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.GraphPayBinding;
import app.schedule.ScheduleView;
import app.schedule.SchedulePagerAdapter;
import app.schedule.SchedulePresenter;
import app.util.AppUtils;
import ui.stories.ViewVisibilityKt;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.AdditionalServicesDTO;
import com.beltetro.android.api.pojo.response.Schedule;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.CollectionsKt;

public final class ScheduleListActivity extends BaseActivity implements ScheduleView {

    public static final Companion Companion = new Companion(null);
    private GraphPayBinding binding;
    private SchedulePresenter<ScheduleView> presenter;
    private List<AdditionalServicesDTO> services;
    public Map<Integer, View> views;
    /**
     * Both extras are read from the intent on first access; a missing extra yields an empty string
     * instead of null.
     */
    private final Lazy<String> dossierNumber;
    private final Lazy<String> legalContractNumber;

    public ScheduleListActivity() {
        super();
        views = new LinkedHashMap<>();
        this.dossierNumber = LazyKt.lazy(() -> {
            String stringExtra = ScheduleListActivity.this
                    .getIntent()
                    .getStringExtra("DOSSIER_NUMBER_EXTRA");
            return stringExtra == null ? "" : stringExtra;
        });
        this.legalContractNumber = LazyKt.lazy(() -> {
            String stringExtra = ScheduleListActivity.this
                    .getIntent()
                    .getStringExtra("LEGAL_CONTRACT_NUMBER_EXTRA");
            return stringExtra == null ? "" : stringExtra;
        });
    }

    /**
     * Static accessors let the anonymous tab listener in showSchedules reach the private binding
     * and updateTabColors.
     */
    public static final GraphPayBinding access$getBinding$p(ScheduleListActivity activity) {
        return activity.binding;
    }

    public static final void access$updateTabColors(ScheduleListActivity activity, int initialTab) {
        activity.updateTabColors(initialTab);
    }

    private final String getDossierNumber() {
        return this.dossierNumber.getValue();
    }

    private final String getLegalContractNumber() {
        return this.legalContractNumber.getValue();
    }

    /**
     * The view is attached before loadSchedules so the presenter has a target for its loading and
     * result callbacks.
     */
    private final void initPresenter() {
        this.presenter = new SchedulePresenter<>();
        this.presenter.attachView(this);
        SchedulePresenter<ScheduleView> schedulePresenter = this.presenter;
        String legalContract = this.getLegalContractNumber();
        String dossier = this.getDossierNumber();
        schedulePresenter.loadSchedules(this, legalContract, dossier);
    }

    /**
     * The system title is hidden; titles go to the binding's titleView through the overridden
     * setTitle. The navigation icon is tinted only when an action bar exists.
     */
    private final void setupToolbar() {
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
        this.setSupportActionBar(this.binding.toolbar.toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        this.binding.toolbar.toolbar.setTitleTextColor(this.getResources().getColor(R.color.color64, this.getTheme()));
        this.binding.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color9));
        if (this.getSupportActionBar() != null) {
            actionBar = this.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar = this.getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);

            Drawable navigationIcon = this.binding.toolbar.toolbar.getNavigationIcon();
            int color = this.getResources().getColor(R.color.color64, this.getTheme());
            navigationIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        // Back navigation finishes after a 300 ms delay on the main thread; finish is overridden,
        // so the closing animation still plays.
        this.binding.toolbar.toolbar.setNavigationOnClickListener(view ->
                new Handler(Looper.getMainLooper()).postDelayed(() -> finish(), 300L));
    }

    private final void initView() {
        this.setupToolbar();
        // Activity.setTitle(int) resolves the string and calls setTitle(CharSequence), which this
        // class overrides to write into the toolbar's titleView.
        this.setTitle(R.string.graph_pay);
    }

    /**
     * Tab labels come from the map's key order, which is the order years first appear in the
     * schedule list, not a sorted order.
     */
    private static final void configureTab(Map<Integer, List<Schedule>> schedulesByYear, TabLayout.Tab tab, int position) {
        tab.setText(String.valueOf(((Number) CollectionsKt.toList(schedulesByYear.keySet()).get(position)).intValue()));
    }

    /**
     * For each tab, finds the first TextView child of its TabView and colors it: color100 when
     * selected, color102 when the tab index is below initialTab, otherwise color64. With
     * initialTab 2 and tab 1 selected, tab 0 gets color102, tab 1 color100 and tab 2 color64. Tabs
     * without a TextView child are skipped.
     */
    private final void updateTabColors(int initialTab) {
        Iterator iterator = kotlin.ranges.RangesKt.until(0, this.binding.yearsListTabLayout.getTabCount()).iterator();

        while(iterator.hasNext()) {
            int i = ((IntIterator) iterator).nextInt();
            TabLayout.Tab tab = this.binding.yearsListTabLayout.getTabAt(i);
            if (tab != null) {
                TabLayout.TabView tabView = tab.view;
                Iterator<View> children = ViewGroupKt.getChildren(tabView).iterator();

                Object child;
                // Scans children until one is a TextView; child ends as null when none is found.
                do {
                    if (!children.hasNext()) {
                        child = null;
                        break;
                    }

                    child = children.next();
                } while(!(child instanceof TextView));

                View textView = (View) child;
                if (textView != null) {
                    boolean selected = tab.isSelected();
                    ((TextView) textView).setTextColor(ContextCompat.getColor(this, selected ? R.color.color100 : (i < initialTab ? R.color.color102 : R.color.color64)));
                }
            }
        }

    }

    @Override
    public void hideLoading() {
        RelativeLayout loaderView = this.binding.loader.layout;
        ViewVisibilityKt.hide(loaderView);
    }

    @Override
    public void showLoading() {
        RelativeLayout loaderView = this.binding.loader.layout;
        ViewVisibilityKt.show(loaderView);
    }

    @Override
    public void showAdditionalServices(List<AdditionalServicesDTO> additionalServices) {
        this.services = additionalServices;
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is stored before initPresenter and initView, since the toolbar setup and the
        // presenter's callbacks both read it.
        GraphPayBinding binding = GraphPayBinding.inflate(this.getLayoutInflater());
        this.setContentView(binding.getRoot());
        this.binding = binding;
        this.initPresenter();
        this.initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventBus.getDefault().unregister(this);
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

    @Override
    public void setTitle(CharSequence title) {
        // Overrides the window title so every setTitle call, including the resource-id form used
        // by initView, shows in the custom toolbar text view.
        this.binding.toolbar.titleView.setText(title);
    }

    @Override
    public void showSchedules(List<Schedule> items) {
        // An empty list shows the empty-content text and hides the schedule layout instead of
        // building pages.
        if (!items.isEmpty()) {
            ViewPager2 pagerView = this.binding.paymentListViewPager;
            // Nested scrolling is turned off on the RecyclerView that ViewPager2 keeps as a child;
            // the loop stops at the first RecyclerView or leaves child null.
            Iterator<View> children = ViewGroupKt.getChildren(pagerView).iterator();

            Object child;
            do {
                if (!children.hasNext()) {
                    child = null;
                    break;
                }

                child = children.next();
            } while(!(child instanceof RecyclerView));

            RecyclerView recyclerView = (RecyclerView) child;
            if (recyclerView != null) {
                recyclerView.setNestedScrollingEnabled(false);
            }

            // Requires showAdditionalServices to have set services first. With no additional
            // services the first item is dropped, so items of 13 payments yield 12 schedules;
            // every later step, including the total, uses this trimmed list.
            List<Schedule> schedules = this.services.isEmpty() ? CollectionsKt.drop(items, 1) : items;

            Calendar calendar = Calendar.getInstance();
            // LinkedHashMap keeps years in the order they first occur in schedules; payments keep
            // their list order within each year. One Calendar instance is reused for each date.
            Map<Integer, List<Schedule>> schedulesByYear = new LinkedHashMap<>();
            for (Schedule schedule : schedules) {
                calendar.setTime(schedule.getPaymentDate());
                Integer year = calendar.get(Calendar.YEAR);
                List<Schedule> yearSchedules = schedulesByYear.get(year);
                if (yearSchedules == null) {
                    yearSchedules = new ArrayList<>();
                    schedulesByYear.put(year, yearSchedules);
                }
                yearSchedules.add(schedule);
            }

            ViewPager2 pagerViewList = this.binding.paymentListViewPager;
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            Lifecycle lifecycle = this.getLifecycle();
            pagerViewList.setAdapter(new SchedulePagerAdapter(schedulesByYear, this.services, fragmentManager, lifecycle));

            TabLayout tabLayout = this.binding.yearsListTabLayout;
            ViewPager2 viewPager = this.binding.paymentListViewPager;
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(schedulesByYear, tab, position)).attach();

            // Sorted copy of the years, used to find the opening tab and the last year; tab labels
            // still follow the map's order.
            List<Integer> years = CollectionsKt.sorted(schedulesByYear.keySet());
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            List<Schedule> currentYearSchedules = new ArrayList<>();
            for (Schedule schedule : schedules) {
                calendar.setTime(schedule.getPaymentDate());
                if (calendar.get(Calendar.YEAR) == currentYear) {
                    currentYearSchedules.add(schedule);
                }
            }

            // Last payment of the current year that is still ahead; without one the next year is opened
            ListIterator<Schedule> reverseIterator = currentYearSchedules.listIterator(currentYearSchedules.size());
            Schedule upcoming;
            do {
                if (!reverseIterator.hasPrevious()) {
                    upcoming = null;
                    break;
                }
                upcoming = reverseIterator.previous();
            } while (!upcoming.getPaymentDate().after(new Date()));

            // The opening tab is the current year if it still has a future payment, else the next
            // year. With sorted years [2023, 2024, 2025], current year 2024 and no payment after
            // today in 2024, indexOf(2025) gives 2. A year not in the list gives -1, which falls
            // back to the last index.
            int initialTab = years.indexOf(upcoming == null ? currentYear + 1 : currentYear);
            if (initialTab < 0) {
                initialTab = years.size() - 1;
            }

            // Effectively final copy so the listener can use initialTab for coloring.
            int finalInitialTab = initialTab;
            this.binding.yearsListTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Recolors the tabs, then shows the total label and divider only when the year
                    // at the tab's index is the last year in the list.
                    ScheduleListActivity.access$updateTabColors(ScheduleListActivity.this, finalInitialTab);
                    // Position maps into the sorted years; a null tab counts as position 0 and an
                    // out-of-range position gives null, which hides both views.
                    Integer selectedYearTab = CollectionsKt.getOrNull(years, tab != null ? tab.getPosition() : 0);

                    View amountLabel = ScheduleListActivity.access$getBinding$p(ScheduleListActivity.this).paymentPrincipleAmountLabelTextView;
                    int lastYear = ((Number) CollectionsKt.last(years)).intValue();
                    amountLabel.setVisibility(selectedYearTab == null || selectedYearTab.intValue() != lastYear ? View.GONE : View.VISIBLE);

                    View divider = ScheduleListActivity.access$getBinding$p(ScheduleListActivity.this).divider;
                    lastYear = ((Number) CollectionsKt.last(years)).intValue();
                    divider.setVisibility(selectedYearTab == null || selectedYearTab.intValue() != lastYear ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });

            // Sums getPaymentTotalAmount over the trimmed schedules, so a first item dropped above
            // is left out of the total.
            double total = 0.0;
            for (Schedule schedule : schedules) {
                total += schedule.getPaymentTotalAmount();
            }

            TextView amountTextView = this.binding.paymentPrincipleAmountLabelTextView;
            String totalText;
            // The string resource chosen depends on whether additional services exist; both
            // receive the same formatted total.
            if (this.services.isEmpty()) {
                totalText = this.getString(R.string.schedules_total_amount, AppUtils.formatAmount(total));
            } else {
                totalText = this.getString(R.string.schedules_total_amount_with_adds, AppUtils.formatAmount(total));
            }

            amountTextView.setText(totalText);
            // Jumps to the opening year without a page animation.
            this.binding.paymentListViewPager.setCurrentItem(initialTab, false);
            // Set after the jump, so the label and divider start hidden whatever the tab listener
            // did for the opening tab; they appear later only when the last year is selected.
            this.binding.paymentPrincipleAmountLabelTextView.setVisibility(View.GONE);
            this.binding.divider.setVisibility(View.GONE);
        } else {
            TextView emptyContentTextView = this.binding.emptyContentTextView;
            ViewVisibilityKt.show(emptyContentTextView);
            CoordinatorLayout schedulesMainLayout = this.binding.schedulesMainLayout;
            ViewVisibilityKt.hide(schedulesMainLayout);
        }

    }

    /**
     * Holds no members; its public constructor takes a marker argument and delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
