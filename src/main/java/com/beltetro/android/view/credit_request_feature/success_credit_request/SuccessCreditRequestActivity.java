/*
 * Shows the screen after a credit request succeeds and sends the user on to the applications list.
 * onCreate sets the layout, then wires the one button. That button's handler clears the task,
 * starts the main screen and then the applications screen. Views are fetched through a small
 * id-keyed cache, and leaving by back or by the home menu item plays a custom closing animation.
 */
package com.beltetro.android.view.credit_request_feature.success_credit_request;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.activity.MainScreenActivity;
import com.beltetro.android.view.my_applications.MyApplicationsActivity;



import java.util.LinkedHashMap;
import java.util.Map;

public final class SuccessCreditRequestActivity extends BaseActivity {

    /**
     * Cache for findCachedView, keyed by view id; only non-null lookups are stored.
     */
    public Map<Integer, View> views;

    public SuccessCreditRequestActivity() {
        super();
        views = new LinkedHashMap<>();
    }

    private final void setupListeners() {
        applyStatusBarColor();
        ((AppCompatButton) findCachedView(R.id.myApplicationsButton)).setOnClickListener((v) -> {
            // finishAffinity finishes this activity and those below it in the task with the same
            // affinity, before the main screen and then the applications screen are started.
            finishAffinity();
            startActivity(new Intent(this, MainScreenActivity.class));
            Intent intent = new Intent(this, MyApplicationsActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        });

    }

    // Looks a view up by id once and caches it.
    public View findCachedView(int id) {
        Map<Integer, View> map = views;
        View result = map.get(Integer.valueOf(id));
        // A miss, or an id whose earlier lookup gave null, falls through to findViewById on every
        // call, because null results are never stored.
        if (result == null) {
            result = findViewById(id);
            if (result != null) {
                map.put(Integer.valueOf(id), result);
            } else {
                result = null;
            }
        }
        return result;
    }

    public final void applyStatusBarColor() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color31));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_credit_request);
        setupListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.navigation_home){

            this.onBackPressed();
        }
        // Returns true for every item, so a selection is reported as consumed even when it is not
        // the home item.
        return true;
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
}
