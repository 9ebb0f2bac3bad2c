/*
 * Searches address-like entries as the user types and lists the results. onCreate reads a title
 * and a type from the intent, plus a parent id taken from "regionID" when the type is "city" or
 * from "cityID" when it is "street". Every change to the search text asks the presenter to load
 * data for the current text, type and parent id. The presenter answers through
 * showQualavelResults, which installs a new adapter on the list. The toolbar's back arrow returns
 * after a 300 ms delay, and onDestroy detaches the view from the presenter.
 */
package com.beltetro.android.view.credit_request_feature.qualavel;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.qualavel.QualavelPresenter;
import app.qualavel.QualavelView;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.Result;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.qualavel.QualavelAdapter;



public final class QualavelActivity extends BaseActivity implements QualavelView {
    public String title;
    public String type;
    /**
     * Stays "" for any type other than "city" or "street", and that empty value is what the
     * presenter then receives.
     */
    private String parentId = "";

    public QualavelPresenter<QualavelView> presenter;

    /**
     * Replaced by a new instance on every results callback and never reused.
     */
    private QualavelAdapter adapter;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The search field is made focusable and focused so that typing can start without a tap; the
     * toolbar must be configured first because it reads the title.
     */
    private final void setupSearchInput() {
        setupToolbar();

        ((AppCompatEditText) findCachedViewById(R.id.searchInput))
            .addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {
                }

                public void beforeTextChanged(CharSequence charSequence,
                                              int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence,
                                          int start, int before, int count) {
                    // No debouncing: each keystroke, including clearing the field to "", triggers
                    // its own load with the whole current text.
                    getPresenter()
                        .loadQualavelData(QualavelActivity.this,
                        String.valueOf(charSequence), getType(), getParentId());
                }
            });
        ((AppCompatEditText) findCachedViewById(R.id.searchInput))
            .setFocusableInTouchMode(true);
        ((AppCompatEditText) findCachedViewById(R.id.searchInput))
            .requestFocus();
    }

    /**
     * Both progress callbacks are empty, so no loading indicator appears on this screen.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * Each result list gets a fresh adapter, which replaces the previous results.
     */
    @Override
    public void showQualavelResults(List<Result> result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // The type is passed to the adapter as well, so rows can depend on which kind of entry was
        // searched.
        adapter = new QualavelAdapter(this, result, getType());
        ((RecyclerView) findCachedViewById(R.id.resultsList)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) findCachedViewById(R.id.resultsList)).setNestedScrollingEnabled(false);
        ((RecyclerView) findCachedViewById(R.id.resultsList)).setAdapter(adapter);
    }

    // Looks a view up by id once and caches it for later calls.
    public View findCachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View it = map.get(i);
        if (it == null) {
            it = findViewById(i);
            if (it != null) {
                map.put(i, it);
            } else {
                it = null;
            }
        }
        return it;
    }

    public final String getParentId() {
        return this.parentId;
    }

    public final QualavelPresenter<QualavelView> getPresenter() {
        QualavelPresenter<QualavelView> current = this.presenter;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("qualavelPresnter");
            throw null;
        }
    }

    public final String getTitleText() {
        String current = this.title;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("title");
            throw null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.valueOf turns a missing extra into the text "null", so an absent title shows as
        // "null" rather than throwing.
        setTitleText(String.valueOf(getIntent().getStringExtra("title")));
        setType(String.valueOf(getIntent().getStringExtra("type")));
        // The type comparison is exact and case-sensitive; "City" would leave parentId empty.
        if (getType().equals("city")) {
            this.parentId = String.valueOf(getIntent().getStringExtra("regionID"));
        }

        if (getType().equals("street")) {
            this.parentId = String.valueOf(getIntent().getStringExtra("cityID"));
        }

        // The layout is set before initPresenter and setupSearchInput, because the toolbar and
        // search field are looked up by id.
        setContentView(R.layout.activity_qualavel);
        initPresenter();
        setupSearchInput();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initPresenter has run; otherwise the
        // presenter's view is cleared before teardown.
        if (presenter != null) {
            presenter.setView(null);
        }
        super.onDestroy();
    }

    public final String getType() {
        String current = this.type;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
    }

    public final void initPresenter() {
        setPresenter(new QualavelPresenter<>());
        getPresenter().setView(this);
    }

    public final void setupToolbar() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color31));
        setSupportActionBar(
                (Toolbar) findCachedViewById(R.id.qualavelToolbar));
        setTitle(getTitleText());

        ((Toolbar) findCachedViewById(R.id.qualavelToolbar))
            .setBackgroundColor(ContextCompat.getColor(this, R.color.color9));
        ((Toolbar) findCachedViewById(R.id.qualavelToolbar))
            .setTitleTextColor(ContextCompat.getColor(this, R.color.color5));

        // The null check guards the action-bar setup; checkNotNull throws if the toolbar has no
        // navigation icon to tint with color5.
        if (this.getSupportActionBar() != null) {
            ActionBar actionBar = this.getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar = this.getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayShowHomeEnabled(true);

            Drawable navigationIcon = ((Toolbar) findCachedViewById(R.id.qualavelToolbar))
                .getNavigationIcon();
            Intrinsics.checkNotNull(navigationIcon);
            navigationIcon.setColorFilter(getResources()
                .getColor(R.color.color5),
                PorterDuff.Mode.SRC_ATOP);
        }

        ((Toolbar) findCachedViewById(R.id.qualavelToolbar))
            .setNavigationOnClickListener(view
                -> onNavigateClicked(QualavelActivity.this, view));
    }

    public final void setPresenter(QualavelPresenter<QualavelView> presenter) {
        Intrinsics.checkNotNullParameter(presenter, "<set-?>");
        this.presenter = presenter;
    }

    public final void setTitleText(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    /**
     * Waits 300 ms before going back; onBackPressed then applies the same closing animation as the
     * system back key.
     */
    private static final void onNavigateClicked(QualavelActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        (new Handler())
                .postDelayed(() -> goBack(this$0), 300L);
    }

    private static final void goBack(QualavelActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }
}
