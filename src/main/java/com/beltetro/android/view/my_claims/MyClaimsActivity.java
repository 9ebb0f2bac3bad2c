/*
 * Lists the user's claims grouped into month sections, and lets the user open a claim or write
 * feedback. onCreate binds views, attaches a ClaimsPresenter, configures the toolbar, requests the
 * claims and wires the create button to a WebViewActivity; the presenter answers through
 * showLoading, hideLoading, showError and showClaims. Tapping a claim reaches this activity as a
 * ClaimHolder event on the default EventBus, which it is subscribed to from onStart until
 * onDestroy. selectClaimEvent then opens ClaimActivity with the claim as JSON.
 */
package com.beltetro.android.view.my_claims;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.Claim;
import com.beltetro.android.view.claim.ClaimActivity;
import com.beltetro.android.view.web_view_activity.WebViewActivity;

import app.binding.MyClaimsBinding;
import app.claims.ClaimSection;
import app.claims.ClaimsPresenter;
import app.claims.ClaimsView;
import app.event.ClaimHolder;
import app.util.ErrorHandler;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class MyClaimsActivity
extends BaseActivity
implements ClaimsView {
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    private ClaimsPresenter<ClaimsView> presenter;
    private SectionedRecyclerViewAdapter adapter;
    /**
     * Month names from R.array.monthArray; showClaims indexes this array with Calendar.MONTH
     * values 0 to 11.
     */
    private String[] monthArray;
    private MyClaimsBinding binding;

    private final void initPresenter() {
        this.presenter = new ClaimsPresenter<>();
        this.presenter.attachView(this);
    }

    private final void setupToolbar() {
        this.setSupportActionBar(this.binding.toolbar.toolbar);
        this.binding.toolbar.toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));
        this.setTitle(null);
        this.binding.toolbar.toolbarTitle.setText(R.string.claims);
    }

    private static final void onNavigationClick(MyClaimsActivity myClaimsActivity, View view) {
        // The back navigation waits 300 ms and then runs on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(() -> navigateBack(myClaimsActivity), 300L);
    }

    private static final void navigateBack(MyClaimsActivity myClaimsActivity) {
        myClaimsActivity.onBackPressed();
    }

    private static final void openFeedback(MyClaimsActivity myClaimsActivity, View view) {
        Intent intent = new Intent(myClaimsActivity, WebViewActivity.class);
        // These extras name the page to request and the screen title; their keys have to match
        // what WebViewActivity reads.
        intent.putExtra("requestParameter", "feedback-site-url");
        intent.putExtra("title", myClaimsActivity.getString(R.string.write_message));
        myClaimsActivity.startActivity(intent);
        myClaimsActivity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    private static final void onErrorDialogClick(MyClaimsActivity myClaimsActivity, DialogInterface dialogInterface, int which) {
        // Any button on the error dialog closes this screen through the same back handling,
        // including its exit animation.
        myClaimsActivity.onBackPressed();
    }

    private static final void showErrorDialog(MyClaimsActivity myClaimsActivity, String message, DialogInterface.OnClickListener onClickListener) {
        // The loader is hidden before the dialog appears, so a failed load does not leave it
        // showing.
        myClaimsActivity.hideLoading();
        ErrorHandler.INSTANCE.showDialog(message, myClaimsActivity, onClickListener);
    }

    @Override
    public void hideLoading() {
        this.binding.loader.layout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        this.binding.loader.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        MyClaimsActivity activity = this;
        DialogInterface.OnClickListener listener = (dialogInterface, which) -> onErrorDialogClick(activity, dialogInterface, which);
        // Posting to the main looper lets the presenter report an error from any thread, while the
        // dialog is still built on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> showErrorDialog(activity, message, listener));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MyClaimsBinding myClaimsBinding = MyClaimsBinding.inflate(this.getLayoutInflater());
        this.setContentView(myClaimsBinding.getRoot());
        this.binding = myClaimsBinding;
        this.initPresenter();
        this.setupToolbar();
        this.presenter.loadClaims(this);
        String[] stringArray = this.getResources().getStringArray(R.array.monthArray);
        this.monthArray = stringArray;
        this.binding.createClaimButton.setOnClickListener(view -> openFeedback(this, view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onStart. Between onStop and onDestroy the activity
        // still receives ClaimHolder events.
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
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the user returns from another activity, while the earlier
        // registration is still active. EventBus throws if the same subscriber registers twice, so
        // this check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @SuppressLint(value={"SimpleDateFormat"})
    @Override
    public void showClaims(List<Claim> claims) throws ParseException {
        // An empty list only reveals the empty-content text and leaves any earlier adapter in the
        // list view.
        if (claims.isEmpty()) {
            this.binding.emptyContentTextView.setVisibility(View.VISIBLE);
        } else {
            this.adapter = new SectionedRecyclerViewAdapter();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            List<Claim> sortedClaims = new ArrayList<>(claims);
            // Sorting newest first makes the sections run from the latest month downward. Every
            // claim needs a date that parses, or the ParseException leaves this method.
            Collections.sort(sortedClaims, new ClaimDateComparator(format));
            List<Claim> monthClaims = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            // claims is non-empty here, so index 0 exists; its month and year start the first
            // group.
            Date date = format.parse(sortedClaims.get(0).getDate());
            calendar.setTime(date);
            // The month (0 to 11) indexes monthArray.
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // Group the claims into one section per month and year
            for (Claim claim : sortedClaims) {
                Calendar claimCalendar = Calendar.getInstance();
                Date claimDate = format.parse(claim.getDate());
                claimCalendar.setTime(claimDate);
                int claimMonth = claimCalendar.get(Calendar.MONTH);
                int claimYear = claimCalendar.get(Calendar.YEAR);
                // Example: with sorted claims in months M, M and M-1, the first two match and are
                // appended. The third differs, so the section for M is added with two claims and a
                // new list starts with the third claim.
                if (claimMonth == month && claimYear == year) {
                    monthClaims.add(claim);
                    continue;
                }
                SectionParameters sectionParameters = SectionParameters.builder().itemResourceId(R.layout.item_claim)
                        .headerResourceId(R.layout.item_claim_header).build();
                String title = this.monthArray[month];
                // The section holds this list, and the variable is then pointed at a new list, so
                // this section's contents are not changed further.
                this.adapter.addSection(new ClaimSection(sectionParameters, title, monthClaims, this));
                month = claimCalendar.get(Calendar.MONTH);
                year = claimCalendar.get(Calendar.YEAR);
                monthClaims = new ArrayList<>();
                monthClaims.add(claim);
            }
            SectionParameters sectionParameters = SectionParameters.builder().itemResourceId(R.layout.item_claim)
                    .headerResourceId(R.layout.item_claim_header).build();
            String title = this.monthArray[month];
            // The final group is never closed inside the loop, so it is added here. It always
            // holds at least the first sorted claim.
            this.adapter.addSection(new ClaimSection(sectionParameters, title, monthClaims, this));
            this.binding.claimsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            this.binding.claimsRecyclerView.setNestedScrollingEnabled(false);
            this.binding.claimsRecyclerView.setAdapter(this.adapter);
        }
    }

    @Subscribe
    public final void selectClaimEvent(ClaimHolder claimHolder) {
        Intent intent = new Intent(this, ClaimActivity.class);
        // The claim is sent as a Gson JSON string under the "claim" key, so the receiving side has
        // to parse JSON from that extra.
        intent.putExtra("claim", new Gson().toJson(claimHolder.getClaim()));
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

}
