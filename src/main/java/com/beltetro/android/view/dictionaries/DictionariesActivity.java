/*
 * Lists the rows of a dictionary decoded from the launching intent and turns a tap on one of them
 * into a typed result event for whoever opened the screen. Row taps reach the activity as
 * RowWithIndex events on the default EventBus, so it only hears them between onStart and onStop.
 * onRowSelected highlights the row, lets resultEvent map adapterType to a wrapper class, posts
 * that wrapper and then leaves through onBackPressed, which also plays the closing animation.
 */
package com.beltetro.android.view.dictionaries;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.RowWithIndex;
import app.event.SelectedCardType;
import app.event.SelectedFamilyStatus;
import app.event.SelectedGender;
import app.event.SelectedGoal;
import app.event.SelectedHomeType;
import app.event.SelectedPurchaseMethod;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.Dictionary;
import com.beltetro.android.api.pojo.response.Row;
import com.google.gson.Gson;

import dictionary.ui.DictionaryAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Picks one value of a dictionary for the credit application screens. Extras: "title", "dictionary"
 * (a Dictionary as JSON) and "adapterType", which decides the event the chosen row is posted in:
 * selectGoal → SelectedGoal, homeType → SelectedHomeType, familyStatus → SelectedFamilyStatus, gender → SelectedGender,
 * purchaseMethod → SelectedPurchaseMethod, plastic-card-type → SelectedCardType. The screen closes after a choice.
 */
public final class DictionariesActivity extends BaseActivity {
    private DictionaryAdapter adapter;
    private String adapterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionaries);

        // Read once here and kept in a field, because resultEvent needs it each time a row is
        // chosen.
        adapterType = getIntent().getStringExtra("adapterType");
        Dictionary dictionary = new Gson().fromJson(getIntent().getStringExtra("dictionary"), Dictionary.class);

        Toolbar toolbar = findViewById(R.id.dictionaryToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.dictionaryTitleTextView)).setText(getIntent().getStringExtra("title"));

        RecyclerView recyclerView = findViewById(R.id.dictionaryRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DictionaryAdapter(dictionary.getRows(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check matters because EventBus refuses a second registration of the
        // same subscriber, and onStart runs again each time the screen comes back to the
        // foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Unregistering here stops a stopped screen from reacting to row events.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Subscribe
    public void onRowSelected(RowWithIndex event) {
        // Only the index of the new row is known, so the selection is stored in the adapter and
        // the whole list is redrawn.
        adapter.setSelectedPosition(event.getIndex());
        adapter.notifyDataSetChanged();
        // A null result means adapterType was missing or not one of the six known values; then
        // nothing is posted, but the screen still closes.
        Object result = resultEvent(event.getRow());
        if (result != null) {
            EventBus.getDefault().post(result);
        }
        onBackPressed();
    }

    private Object resultEvent(Row row) {
        // Without this check a missing "adapterType" extra would make the switch below throw,
        // since switching on a null String raises a NullPointerException.
        if (adapterType == null) {
            return null;
        }
        switch (adapterType) {
            case "selectGoal":
                return new SelectedGoal(row);
            case "homeType":
                return new SelectedHomeType(row);
            case "familyStatus":
                return new SelectedFamilyStatus(row);
            case "gender":
                return new SelectedGender(row);
            case "purchaseMethod":
                return new SelectedPurchaseMethod(row);
            case "plastic-card-type":
                return new SelectedCardType(row);
            default:
                return null;
        }
    }
}
