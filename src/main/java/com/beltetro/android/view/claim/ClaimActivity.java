/*
 * Detail screen for one claim: the Claim arrives as a JSON string in the "claim" intent extra and
 * is parsed with Gson in onCreate. It then drives the text of the date, number and answer views
 * and the toolbar title, and it also sets the status bar color. Toolbar navigation waits 300 ms
 * and then goes back through onBackPressed, which plays a custom close animation.
 */
package com.beltetro.android.view.claim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.Claim;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import app.binding.ActivityClaimBinding;

import app.util.AppUtils;

public final class ClaimActivity extends BaseActivity {
  public Map<Integer, View> viewCache = new LinkedHashMap<>();
  
  private Claim claim;
  
  private ActivityClaimBinding binding;
  
  private final void populateViews() {
    setupToolbar();
    final TextView date = binding.date;
    // Label and value are joined by a single space, so a label of "Date" and a formatted date of
    // "01.02.2020" give "Date 01.02.2020". The date is first passed through AppUtils.formatDateRu.
    final StringBuilder append = new StringBuilder().append((Object)getString(R.string.claims_design)).append(' ');
    date.setText(append.append(AppUtils.formatDateRu(claim.getDate())).toString());
    final TextView number = binding.number;
    final StringBuilder append2 = new StringBuilder().append((Object)getString(R.string.claim_number)).append(' ');
    number.setText(append2.append(claim.getNumber()).toString());
    // Without an answer the view is set to INVISIBLE, so it keeps its layout space instead of
    // collapsing.
    if (claim.getAnswer() != null) {
      binding.answer.setVisibility(View.VISIBLE);
      binding.answer.setText(claim.getAnswer());
    }
    else {
      binding.answer.setVisibility(View.INVISIBLE);
    }
  }
  
  private final void setupStatusBar() {
    // Clear the translucent status flag and draw the status bar background in a custom color
    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
  }
  
  public final void setupToolbar() {
    this.setupStatusBar();
    this.setSupportActionBar(binding.toolbar.toolbar);
    // Back navigation is delayed by 300 ms and routed through onBackPressed, so the custom exit
    // animation plays here as well.
    binding.toolbar.toolbar.setNavigationOnClickListener(view -> {
      new Handler(Looper.getMainLooper()).postDelayed(() -> {
        this.onBackPressed();
      }, 300);
    });
    this.setTitle(null);
    final TextView title = binding.toolbar.toolbarTitle;
    final StringBuilder append = new StringBuilder().append((Object)this.getString(R.string.claim_number)).append(' ');
    // The title repeats the same label-plus-number text that the number view shows, for example
    // "No. 42" for claim number 42.
    title.setText(append.append(claim.getNumber()).toString());
  }
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // overridePendingTransition comes after super.onBackPressed, because it applies to the
    // transition that call starts.
    this.overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
  }
  
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final ActivityClaimBinding inflate = ActivityClaimBinding.inflate(this.getLayoutInflater());
    this.setContentView(inflate.getRoot());
    this.binding = inflate;
    // The claim must be parsed before populateViews, because that method reads its date, number
    // and answer and also builds the toolbar title from the number.
    final Object parsed = new Gson().fromJson(this.getIntent().getStringExtra("claim"), Claim.class);
    this.claim = (Claim)parsed;
    this.populateViews();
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
}
