/*
 * Shows a history of push messages in a RecyclerView, with one header section per calendar day,
 * through a SectionedRecyclerViewAdapter. onCreate inflates the binding and wires up the list.
 * Each onStart shows the loader overlay, builds a fresh MessagePresenter, attaches this activity
 * as its MessageView and asks it to load; onStop detaches it. Every showMessage call works out a
 * day tag for the message, then either creates the section for that tag or adds to it, skipping
 * ids already present and re-sorting newest first. The adapter outlives stop and start, so
 * messages delivered again after a restart are absorbed by that id check.
 */
package com.beltetro.android.view.push_history;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.binding.PushNotificationsHistoryBinding;

import app.push.SimpleMessageData;

import ui.mvp.DaySection;
import ui.mvp.MessagePresenter;
import ui.mvp.MessageView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import ui.stories.ViewVisibilityKt;

public final class PushHistoryActivity extends BaseActivity implements MessageView {

    /**
     * Set once in onCreate. Every later reader goes through a check that throws
     * UninitializedPropertyAccessException while it is still null, so none of the view methods may
     * run before onCreate assigns it.
     */
    private PushNotificationsHistoryBinding binding;

    /**
     * Its output is each section's key, and also the title when the day is neither today nor
     * yesterday. It formats in the default time zone, the same zone buildDateTag uses to pick the
     * calendar day.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Replaced with a new instance on every onStart and detached in onStop.
     */
    private MessagePresenter<MessageView> presenter;

    /**
     * Holds the day sections keyed by their date tag. It is created with the activity, so sections
     * and their messages persist across stop and start.
     */
    private SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();

    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Target of the runnable that hideProgressDelayed posts; it goes through hideProgress rather
     * than hiding the loader directly.
     */
    private static final void onHideDelayElapsed(PushHistoryActivity pushHistoryActivity) {
        Intrinsics.checkNotNullParameter(pushHistoryActivity, "this$0");
        pushHistoryActivity.hideProgress();
    }

    /**
     * Changes view visibility, so it must run on the main thread; in this file it is reached only
     * through runOnUiThread in hideProgress.
     */
    private static final void hideLoader(PushHistoryActivity pushHistoryActivity) {
        Intrinsics.checkNotNullParameter(pushHistoryActivity, "this$0");
        PushNotificationsHistoryBinding pushNotificationsHistoryBinding = pushHistoryActivity.binding;
        if (pushNotificationsHistoryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pushNotificationsHistoryBinding = null;
        }
        pushNotificationsHistoryBinding.loader.layout.setVisibility(View.GONE);
    }

    /**
     * Counterpart of hideLoader, reached only through runOnUiThread in showError.
     */
    private static final void showLoader(PushHistoryActivity pushHistoryActivity) {
        Intrinsics.checkNotNullParameter(pushHistoryActivity, "this$0");
        PushNotificationsHistoryBinding pushNotificationsHistoryBinding = pushHistoryActivity.binding;
        if (pushNotificationsHistoryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pushNotificationsHistoryBinding = null;
        }
        pushNotificationsHistoryBinding.loader.layout.setVisibility(View.VISIBLE);
    }

    /**
     * Merges one message into an existing day section. The title is refreshed first because the
     * tag stays fixed while the title is relative. A section created under the today title for its
     * dd.MM.yyyy tag gets the yesterday title, and a header update, when another message for that
     * day arrives after midnight.
     */
    private final void addMessageToGroup(DaySection daySection, DaySection.DaySectionTitleWithTag daySectionTitleWithTag, SimpleMessageData simpleMessageData) {
        boolean isNewMessage;
        if (!Intrinsics.areEqual(daySection.getTitle(), daySectionTitleWithTag.getTitle())) {
            daySection.setTitle(daySectionTitleWithTag.getTitle());
            this.adapter.notifyHeaderChangedInSection(daySection);
        }
        Iterable iterable = daySection.getItems();
        // Assumed new until a matching id turns up; an empty section skips the scan and keeps it
        // true.
        isNewMessage = true;
        // A message already shown in the section (same id) is not added again
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                if (Intrinsics.areEqual(((SimpleMessageData) it.next()).getId(), simpleMessageData.getId())) {
                    isNewMessage = false;
                    break;
                }
            }
        }
        // A duplicate leaves both the section and the adapter untouched.
        if (isNewMessage) {
            daySection.getItems().add(simpleMessageData);
            List<SimpleMessageData> items = daySection.getItems();
            // A one-item list is already in order, so sorting is skipped. Otherwise
            // MessageComparator puts the newest date first, wherever the new message landed.
            if (items.size() > 1) {
                CollectionsKt.sortWith(items, new MessageComparator<>());
            }
            // Refreshes the whole list, since the sort can move the new item to any position in
            // the section.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a title and a tag for a message date. The tag is always the dd.MM.yyyy string, so all
     * messages of one calendar day share a section. The title is the today string, the yesterday
     * string, or that same formatted date. For example, if now falls on day D, a message from D
     * minus one day gets the yesterday title, and one from D minus two days gets its formatted
     * date as title. The date must not be null, since toInstant is called on it.
     */
    private final DaySection.DaySectionTitleWithTag buildDateTag(Date date) {
        LocalDate now = LocalDate.now();
        // Turns the instant into a calendar day in the system default zone, so it can be compared
        // with LocalDate.now(), which uses that zone too.
        LocalDate localDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        String format = this.dateFormat.format(date);
        if (now.equals(localDate)) {
            String string = getString(R.string.today);
            Intrinsics.checkNotNullExpressionValue(string, "this.getString(R.string.today)");
            Intrinsics.checkNotNullExpressionValue(format, "tag");
            return new DaySection.DaySectionTitleWithTag(string, format);
        }
        if (now.minusDays(1L).equals(localDate)) {
            String string = getString(R.string.yesterday);
            Intrinsics.checkNotNullExpressionValue(string, "this.getString(\n        \u2026g.yesterday\n            )");
            Intrinsics.checkNotNullExpressionValue(format, "tag");
            return new DaySection.DaySectionTitleWithTag(string, format);
        }
        Intrinsics.checkNotNullExpressionValue(format, "tag");
        return new DaySection.DaySectionTitleWithTag(format, format);
    }

    @Override // ui.mvp.MessageView
    public void hideProgress() {
        // The change is posted with runOnUiThread, so callers on other threads reach the view on
        // the main thread; on the main thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PushHistoryActivity.hideLoader(PushHistoryActivity.this);
            }
        });
    }

    private final void initPresenter() {
        MessagePresenter<MessageView> messagePresenter = new MessagePresenter<>();
        this.presenter = messagePresenter;
        messagePresenter.attachView(this);
    }

    /**
     * Switches between the list and the empty-state layout, always showing exactly one of them. In
     * this file only showMessage calls it, passing false, so the empty layout is hidden as soon as
     * any message is shown.
     */
    private final void updateEmptyState(boolean isEmpty) {
        PushNotificationsHistoryBinding pushNotificationsHistoryBinding = null;
        if (isEmpty) {
            PushNotificationsHistoryBinding pushNotificationsHistoryBinding2 = this.binding;
            if (pushNotificationsHistoryBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                pushNotificationsHistoryBinding2 = null;
            }
            RecyclerView recyclerView = pushNotificationsHistoryBinding2.notificationsRecyclerView;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.notificationsRecyclerView");
            ViewVisibilityKt.hide(recyclerView);
            PushNotificationsHistoryBinding pushNotificationsHistoryBinding3 = this.binding;
            if (pushNotificationsHistoryBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                pushNotificationsHistoryBinding = pushNotificationsHistoryBinding3;
            }
            ConstraintLayout constraintLayout = pushNotificationsHistoryBinding.emptyConstraintLayout;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.emptyConstraintLayout");
            ViewVisibilityKt.show(constraintLayout);
            return;
        }
        PushNotificationsHistoryBinding pushNotificationsHistoryBinding4 = this.binding;
        if (pushNotificationsHistoryBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pushNotificationsHistoryBinding4 = null;
        }
        RecyclerView recyclerView2 = pushNotificationsHistoryBinding4.notificationsRecyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.notificationsRecyclerView");
        ViewVisibilityKt.show(recyclerView2);
        PushNotificationsHistoryBinding pushNotificationsHistoryBinding5 = this.binding;
        if (pushNotificationsHistoryBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            pushNotificationsHistoryBinding = pushNotificationsHistoryBinding5;
        }
        ConstraintLayout constraintLayout2 = pushNotificationsHistoryBinding.emptyConstraintLayout;
        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.emptyConstraintLayout");
        ViewVisibilityKt.hide(constraintLayout2);
    }

    /**
     * Hides the loader 500 ms from now. The runnable is posted on the loader view itself, so it
     * runs on the main thread and goes through onHideDelayElapsed and hideProgress.
     */
    public void hideProgressDelayed() {
        PushNotificationsHistoryBinding pushNotificationsHistoryBinding = this.binding;
        if (pushNotificationsHistoryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pushNotificationsHistoryBinding = null;
        }
        pushNotificationsHistoryBinding.loader.layout.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PushHistoryActivity.onHideDelayElapsed(PushHistoryActivity.this);
            }
        }, 500L);
    }

    /**
     * MessageView's showProgress, called by MessagePresenter right after the load has started:
     * the loader that showError put up is hidden 500 ms later.
     */
    @Override // ui.mvp.MessageView
    public void showProgress() {
        hideProgressDelayed();
    }

    @Override // android.app.Activity
    public void setTitle(CharSequence charSequence) {
        // The action bar's own title is switched off and the text goes to the toolbar's text view
        // instead. This reads binding, so any setTitle call must come after onCreate assigns it.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        PushNotificationsHistoryBinding pushNotificationsHistoryBinding = this.binding;
        if (pushNotificationsHistoryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pushNotificationsHistoryBinding = null;
        }
        pushNotificationsHistoryBinding.toolbarTitleTextView.setText(charSequence);
    }

    @Override // ui.mvp.MessageView
    public void showError() {
        // Shows the loader overlay on the main thread. onStart calls it before loading, so the
        // overlay covers the list until hideProgress or hideProgressDelayed removes it.
        runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PushHistoryActivity.showLoader(PushHistoryActivity.this);
            }
        });
    }

    @Override // ui.mvp.MessageView
    public void showMessage(SimpleMessageData simpleMessageData) {
        Intrinsics.checkNotNullParameter(simpleMessageData, "message");
        // Any delivered message leaves the empty state, even one that turns out below to be a
        // duplicate.
        updateEmptyState(false);
        DaySection.DaySectionTitleWithTag buildDateTag = buildDateTag(simpleMessageData.getDate());
        // The adapter returns null when no section has this tag, which selects the create branch.
        // The cast assumes every section added under a tag is a DaySection, as the only addSection
        // call here ensures.
        DaySection daySection = (DaySection) this.adapter.getSection(buildDateTag.getTag());
        if (daySection == null) {
            // The new section starts with a mutable one-element list, because addMessageToGroup
            // later adds to and sorts that same list.
            daySection = DaySection.Companion.create(this, buildDateTag.getTitle(), CollectionsKt.mutableListOf(new SimpleMessageData[]{simpleMessageData}));
            this.adapter.addSection(buildDateTag.getTag(), daySection);
            this.adapter.notifyDataSetChanged();
        } else {
            addMessageToGroup(daySection, buildDateTag, simpleMessageData);
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PushNotificationsHistoryBinding inflate = PushNotificationsHistoryBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setContentView(inflate.getRoot());
        // Assigned before setTitle below, which reads binding and would otherwise throw.
        this.binding = inflate;
        setSupportActionBar(inflate.toolbar);
        setTitle(getString(R.string.notifications));
        PushNotificationsHistoryBinding pushNotificationsHistoryBinding = this.binding;
        PushNotificationsHistoryBinding pushNotificationsHistoryBinding2 = null;
        if (pushNotificationsHistoryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pushNotificationsHistoryBinding = null;
        }
        // Not reversed.
        pushNotificationsHistoryBinding.notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PushNotificationsHistoryBinding pushNotificationsHistoryBinding3 = this.binding;
        if (pushNotificationsHistoryBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            pushNotificationsHistoryBinding3 = null;
        }
        pushNotificationsHistoryBinding3.notificationsRecyclerView.setNestedScrollingEnabled(false);
        PushNotificationsHistoryBinding pushNotificationsHistoryBinding4 = this.binding;
        if (pushNotificationsHistoryBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            pushNotificationsHistoryBinding2 = pushNotificationsHistoryBinding4;
        }
        // The adapter is empty on first creation and fills as showMessage adds sections.
        pushNotificationsHistoryBinding2.notificationsRecyclerView.setAdapter(this.adapter);
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cross, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the close item finishes the screen, but every item returns true, so no selection
        // reaches the base class handling.
        if (menuItem.getItemId() == R.id.action_close) {
            finish();
            return true;
        }
        return true;
    }

    @Override // android.app.Activity
    protected void onStart() {
        super.onStart();
        // Order matters: the loader is shown before the presenter exists, and initPresenter
        // attaches the view before loadMessages runs. A new presenter is made on every start.
        showError();
        initPresenter();
        MessagePresenter<MessageView> messagePresenter = this.presenter;
        if (messagePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            messagePresenter = null;
        }
        messagePresenter.loadMessages(this);
    }

    @Override // android.app.Activity
    public void onStop() {
        super.onStop();
        // The presenter is always set here, because onStart, which creates it, precedes onStop.
        MessagePresenter<MessageView> messagePresenter = this.presenter;
        if (messagePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            messagePresenter = null;
        }
        messagePresenter.detachView();
    }

    @Override // ui.mvp.MessageView
    public void showRetry() {
        // Handles a retry request by closing the screen rather than reloading.
        finish();
    }
}
