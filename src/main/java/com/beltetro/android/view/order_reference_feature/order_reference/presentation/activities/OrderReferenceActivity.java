/*
 * Shows a tabbed pager of order references under a custom toolbar and, on request, opens the order
 * form for one reference. onCreate inflates and stores the binding first, then builds the tabs and
 * the toolbar, because every helper reads the binding and throws if it is still unset. The
 * activity registers with the default EventBus in onStart and unregisters only in onDestroy, so
 * events posted while it is stopped in the background still reach it. A ReferenceHolder event
 * sends its reference as JSON to CreateOrderActivity, and a CloseOrderReferenceEvent finishes this
 * screen.
 */
package com.beltetro.android.view.order_reference_feature.order_reference.presentation.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.binding.OrderReferenceBinding;
import event.CloseOrderReferenceEvent;
import app.event.ReferenceHolder;
import orderreference.OrderReferencePagerAdapter;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.view.order_reference_feature.order_reference_create_order.CreateOrderActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class OrderReferenceActivity extends BaseActivity {
    private OrderReferenceBinding binding;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Builds the pager from the support fragment manager and links the tab strip to it. selectedId
     * must be a valid tab index: getTabAt returns null past the last page, and the null check then
     * throws. For example, onCreate passes 1 when the intent carries "tab_order", so the adapter
     * must have at least two pages.
     */
    private final void setupTabs(int selectedId) {
        OrderReferenceBinding orderReferenceBinding = this.binding;
        OrderReferenceBinding orderReferenceBinding2 = null;
        if (orderReferenceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            orderReferenceBinding = null;
        }
        ViewPager viewPager = orderReferenceBinding.viewPager;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
        viewPager.setAdapter(new OrderReferencePagerAdapter(fragmentManager, this));
        OrderReferenceBinding orderReferenceBinding3 = this.binding;
        if (orderReferenceBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            orderReferenceBinding3 = null;
        }
        TabLayout tabLayout = orderReferenceBinding3.tabLayout;
        OrderReferenceBinding orderReferenceBinding4 = this.binding;
        if (orderReferenceBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            orderReferenceBinding4 = null;
        }
        // Linking after setAdapter lets the tab strip build its tabs from this adapter, so
        // getTabAt below finds them.
        tabLayout.setupWithViewPager(orderReferenceBinding4.viewPager);
        OrderReferenceBinding orderReferenceBinding5 = this.binding;
        if (orderReferenceBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            orderReferenceBinding2 = orderReferenceBinding5;
        }
        TabLayout.Tab tab = orderReferenceBinding2.tabLayout.getTabAt(selectedId);
        Intrinsics.checkNotNull(tab);
        tab.select();
    }

    /**
     * The status bar and the toolbar background both use color9, so they look like one band. The
     * action bar's own title is hidden because setTitle writes into the custom titleView.
     */
    private final void setupToolbar() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
        OrderReferenceBinding orderReferenceBinding = this.binding;
        OrderReferenceBinding orderReferenceBinding2 = null;
        if (orderReferenceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            orderReferenceBinding = null;
        }
        setSupportActionBar(orderReferenceBinding.toolbarBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        OrderReferenceBinding orderReferenceBinding3 = this.binding;
        if (orderReferenceBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            orderReferenceBinding3 = null;
        }
        orderReferenceBinding3.toolbarBinding.toolbar.setTitleTextColor(getResources().getColor(R.color.color64));
        OrderReferenceBinding orderReferenceBinding4 = this.binding;
        if (orderReferenceBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            orderReferenceBinding4 = null;
        }
        orderReferenceBinding4.toolbarBinding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color9));
        if (getSupportActionBar() != null) {
            ActionBar actionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar2);
            actionBar2.setDisplayHomeAsUpEnabled(true);
            ActionBar actionBar3 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar3);
            actionBar3.setDisplayShowHomeEnabled(true);
            OrderReferenceBinding orderReferenceBinding5 = this.binding;
            if (orderReferenceBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                orderReferenceBinding5 = null;
            }
            // The navigation icon exists only once home-as-up has been enabled just above, so the
            // tint is applied inside the same branch; a null icon makes the check throw.
            Drawable navigationIcon = orderReferenceBinding5.toolbarBinding.toolbar.getNavigationIcon();
            Intrinsics.checkNotNull(navigationIcon);
            navigationIcon.setColorFilter(getResources().getColor(R.color.color64), PorterDuff.Mode.SRC_ATOP);
        }
        OrderReferenceBinding orderReferenceBinding6 = this.binding;
        if (orderReferenceBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            orderReferenceBinding2 = orderReferenceBinding6;
        }
        orderReferenceBinding2.toolbarBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                OrderReferenceActivity.onNavigationClicked(OrderReferenceActivity.this, view);
            }
        });
    }

    /**
     * Each tap posts its own runnable on the main looper, so two taps within the 300 ms window
     * lead to two onBackPressed calls.
     */
    private static final void onNavigationClicked(final OrderReferenceActivity orderReferenceActivity, View view) {
        Intrinsics.checkNotNullParameter(orderReferenceActivity, "this$0");
        // Go back after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                OrderReferenceActivity.goBack(orderReferenceActivity);
            }
        }, 300L);
    }

    private static final void goBack(OrderReferenceActivity orderReferenceActivity) {
        Intrinsics.checkNotNullParameter(orderReferenceActivity, "this$0");
        orderReferenceActivity.onBackPressed();
    }

    private final void initViews() {
        setupToolbar();
        setTitle(getString(R.string.order_title));
    }

    /**
     * Routes every title change to the toolbar's titleView instead of the window title. Calling it
     * before onCreate has stored the binding throws UninitializedPropertyAccessException.
     */
    @Override // android.app.Activity
    public void setTitle(CharSequence title) {
        OrderReferenceBinding orderReferenceBinding = this.binding;
        if (orderReferenceBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            orderReferenceBinding = null;
        }
        orderReferenceBinding.toolbarBinding.titleView.setText(title);
    }

    @Override // com.beltetro.android.activity.BaseActivity, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderReferenceBinding inflatedBinding = OrderReferenceBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(layoutInflater)");
        setContentView(inflatedBinding.getRoot());
        // Stored before setupTabs and initViews run, since both read it.
        this.binding = inflatedBinding;
        // Open the second tab when the intent asks for it
        setupTabs(getIntent().hasExtra("tab_order") ? 1 : 0);
        // Runs after the tabs are set up. It sets the toolbar first, then the title from the
        // order_title string.
        initViews();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // This is the only place the registration made in onStart is undone.
        EventBus.getDefault().unregister(this);
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen returns to the foreground, while registration lasts
        // until onDestroy. Registering the same subscriber twice makes EventBus throw, so the
        // check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Any posted CloseOrderReferenceEvent finishes this screen, whatever its content. CreateOrderActivity
     * reacts to the same event, so one post closes both while both are registered.
     */
    @Subscribe
    public final void openFragmentEvent(CloseOrderReferenceEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        finish();
    }

    /**
     * No thread mode is given, so this runs on whichever thread posts the event. The reference
     * goes out as Gson JSON under "reference", and CreateOrderActivity parses it back into a
     * Reference in its onCreate.
     */
    @Subscribe
    public final void openFragmentEvent(ReferenceHolder event) {
        Intrinsics.checkNotNullParameter(event, "event");
        String referenceJson = new Gson().toJson(event.getReference());
        Intent intent = new Intent(this, CreateOrderActivity.class);
        intent.putExtra("reference", referenceJson);
        startActivity(intent);
    }
}
