/*
 * Shows one screen of a multi-step document upload, lets the user pick a file, checks it, and
 * hands it on to the edit screen. onCreate reads the dossier number, step type and email from the
 * launching intent, and setupStepContent then fills in the toolbar, progress bars and texts for
 * that step type. Tapping the load button opens a bottom sheet, and the picker is launched from
 * openFragmentEvent when a TypeHolder event arrives over EventBus. onActivityResult checks the
 * picked file's size, the running total and the extension, adds the size to TimestampHolder, and
 * routeFileToStep opens LoadDocumentsStepEditActivity with the file as JSON.
 */
package com.beltetro.android.view.load_documents.load_documents_step;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import app.binding.LoadDocumentStepBinding;
import app.dialog.MessageDialogFragment;
import app.event.TypeHolder;
import app.fileupload.FileSourceBottomSheet;
import app.fileupload.FileUtilsKt;
import app.fileupload.SelectedFile;
import app.fileupload.TimestampHolder;


import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.view.load_documents.load_documents_edit_step.LoadDocumentsStepEditActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity for one upload step; the step type string received in onCreate decides both what is
 * shown and which type is passed to the edit screen.
 */
public final class LoadDocumentStepActivity extends BaseActivity {
    /**
     * Companion instance; the Companion class shown here declares only constructors and no other
     * members.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * View binding for the layout, set in onCreate before any method that reads it; every access
     * throws if it is still null.
     */
    private LoadDocumentStepBinding binding;
    /**
     * Dossier identifier taken from the launching intent and passed on unchanged to the edit
     * screen.
     */
    private String dossierNumber;
    private String email;
    /**
     * One of KASCO_RECEIPT, KASCO, PTS_UPLOAD or the three PLEDGE_AGREEMENT_UPLOAD_* values; any
     * other value matches no branch in setupStepContent or routeFileToStep.
     */
    private String stepType;
    /**
     * Cache from view id to the view found for it, filled lazily by findCachedView so each id is
     * looked up with findViewById at most once after it is found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Makes the layout's toolbar the support action bar and colours the status bar, toolbar
     * background, title and back arrow; the built-in title display is turned off because setTitle
     * writes to the binding's own titleView instead.
     */
    private final void setupToolbar() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
        LoadDocumentStepBinding loadDocumentStepBinding = this.binding;
        if (loadDocumentStepBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadDocumentStepBinding = null;
        }
        setSupportActionBar(loadDocumentStepBinding.toolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        LoadDocumentStepBinding loadDocumentStepBinding2 = this.binding;
        if (loadDocumentStepBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadDocumentStepBinding2 = null;
        }
        loadDocumentStepBinding2.toolbar.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.color64));
        LoadDocumentStepBinding loadDocumentStepBinding3 = this.binding;
        if (loadDocumentStepBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadDocumentStepBinding3 = null;
        }
        loadDocumentStepBinding3.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color9));
        // The up arrow must be enabled before the navigation icon is read below, since
        // checkNotNull throws if the toolbar has no navigation icon yet.
        if (getSupportActionBar() != null) {
            ActionBar actionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar2);
            actionBar2.setDisplayHomeAsUpEnabled(true);
            ActionBar actionBar3 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar3);
            actionBar3.setDisplayShowHomeEnabled(true);
            LoadDocumentStepBinding loadDocumentStepBinding4 = this.binding;
            if (loadDocumentStepBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding4 = null;
            }
            Drawable navigationIcon = loadDocumentStepBinding4.toolbar.toolbar.getNavigationIcon();
            Intrinsics.checkNotNull(navigationIcon);
            BlendModeCompat blendMode = BlendModeCompat.SRC_ATOP;
            // SRC_ATOP tints the arrow's opaque pixels with the title colour and keeps its
            // transparent background.
            navigationIcon.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(this, R.color.color64), blendMode));
        }
        LoadDocumentStepBinding loadDocumentStepBinding5 = this.binding;
        if (loadDocumentStepBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadDocumentStepBinding5 = null;
        }
        // The back arrow does not go back at once; onNavigationClick defers it.
        loadDocumentStepBinding5.toolbar.toolbar.setNavigationOnClickListener(view -> onNavigationClick(this, view));
    }

    /**
     * Click handler for the toolbar's back arrow; it posts navigateBack to the main looper with a
     * 300 ms delay instead of calling it directly.
     */
    private static final void onNavigationClick(LoadDocumentStepActivity loadDocumentStepActivity, View view) {
        Intrinsics.checkNotNullParameter(loadDocumentStepActivity, "this$0");
        new Handler(Looper.getMainLooper()).postDelayed(() -> navigateBack(loadDocumentStepActivity), 300);
    }

    /**
     * Runs after the delay and goes through onBackPressed, so the closing animation set there is
     * also used for the toolbar arrow.
     */
    private static final void navigateBack(LoadDocumentStepActivity loadDocumentStepActivity) {
        Intrinsics.checkNotNullParameter(loadDocumentStepActivity, "this$0");
        loadDocumentStepActivity.onBackPressed();
    }

    /**
     * Configures the screen for the current stepType: the toolbar first, then the load button
     * listener, then one if block per known step type, and finally hides the loader. The blocks
     * are independent ifs, not else-ifs, but the types are distinct strings so at most one runs.
     */
    private final void setupStepContent() {
        setupToolbar();
        LoadDocumentStepBinding loadDocumentStepBinding = this.binding;
        if (loadDocumentStepBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadDocumentStepBinding = null;
        }
        // The pledge-agreement panel starts hidden and is shown only in the
        // PLEDGE_AGREEMENT_UPLOAD_DKP branch.
        loadDocumentStepBinding.stepDescriptionTextViewForPledgeAgreement.rootLayout.setVisibility(View.GONE);
        LoadDocumentStepBinding loadDocumentStepBinding3 = this.binding;
        if (loadDocumentStepBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadDocumentStepBinding3 = null;
        }
        // The load button only opens the file source sheet; the file picking itself starts later
        // in openFragmentEvent.
        loadDocumentStepBinding3.loadButton.setOnClickListener(view -> onLoadButtonClick(this, view));
        String str = this.stepType;
        LoadDocumentStepBinding loadDocumentStepBinding4 = null;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            str = null;
        }
        // Receipt step: only the first kasko progress bar is filled, the description text is kept
        // and set to the add-file text.
        if (Intrinsics.areEqual(str, "KASCO_RECEIPT")) {
            ((ProgressBar) findCachedView(R.id.kaskoFirstStepProgress)).setProgress(100);
            LoadDocumentStepBinding loadDocumentStepBinding5 = this.binding;
            if (loadDocumentStepBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding5 = null;
            }
            loadDocumentStepBinding5.stepDescriptionTextView.setText(R.string.add_file_description_text);
            LoadDocumentStepBinding loadDocumentStepBinding6 = this.binding;
            if (loadDocumentStepBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding6 = null;
            }
            loadDocumentStepBinding6.loadButton.setText(R.string.load_kasko_receipt_button);
            LoadDocumentStepBinding loadDocumentStepBinding7 = this.binding;
            if (loadDocumentStepBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding7 = null;
            }
            loadDocumentStepBinding7.stepCountTextView.setText(R.string.load_kasko_step_text);
            LoadDocumentStepBinding loadDocumentStepBinding8 = this.binding;
            if (loadDocumentStepBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding8 = null;
            }
            // The "10" and "20" inserted here are the same megabyte limits that onActivityResult
            // enforces per file and per total.
            loadDocumentStepBinding8.sizeAndTypeDescriptionTextView.setText(getString(R.string.size_and_type_description, "10", "20"));
            setTitle(R.string.menu_load_kasko);
        }
        String str2 = this.stepType;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            str2 = null;
        }
        // Main kasko step: the first two kasko bars are filled and the description text is removed
        // from the layout with GONE.
        if (Intrinsics.areEqual(str2, "KASCO")) {
            ((ProgressBar) findCachedView(R.id.kaskoFirstStepProgress)).setProgress(100);
            ((ProgressBar) findCachedView(R.id.kaskoSecondStepProgress)).setProgress(100);
            LoadDocumentStepBinding loadDocumentStepBinding9 = this.binding;
            if (loadDocumentStepBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding9 = null;
            }
            loadDocumentStepBinding9.stepDescriptionTextView.setVisibility(View.GONE);
            LoadDocumentStepBinding loadDocumentStepBinding10 = this.binding;
            if (loadDocumentStepBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding10 = null;
            }
            loadDocumentStepBinding10.loadButton.setText(R.string.load_kasko);
            LoadDocumentStepBinding loadDocumentStepBinding11 = this.binding;
            if (loadDocumentStepBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding11 = null;
            }
            loadDocumentStepBinding11.stepCountTextView.setText(R.string.step_load_kasko);
            LoadDocumentStepBinding loadDocumentStepBinding12 = this.binding;
            if (loadDocumentStepBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding12 = null;
            }
            loadDocumentStepBinding12.sizeAndTypeDescriptionTextView.setText(getString(R.string.size_and_type_description, "10", "20"));
            setTitle(R.string.menu_load_kasko);
        }
        String str3 = this.stepType;
        if (str3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            str3 = null;
        }
        // Vehicle document step: the kasko step bar row is made INVISIBLE rather than GONE, so it
        // still takes its space in the layout.
        if (Intrinsics.areEqual(str3, "PTS_UPLOAD")) {
            ((LinearLayout) findCachedView(R.id.kaskoStepsLayout)).setVisibility(View.INVISIBLE);
            LoadDocumentStepBinding loadDocumentStepBinding13 = this.binding;
            if (loadDocumentStepBinding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding13 = null;
            }
            loadDocumentStepBinding13.stepDescriptionTextView.setVisibility(View.GONE);
            LoadDocumentStepBinding loadDocumentStepBinding14 = this.binding;
            if (loadDocumentStepBinding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding14 = null;
            }
            loadDocumentStepBinding14.loadButton.setText(R.string.load_pts_epts_sts_button);
            LoadDocumentStepBinding loadDocumentStepBinding15 = this.binding;
            if (loadDocumentStepBinding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding15 = null;
            }
            loadDocumentStepBinding15.stepCountTextView.setText(R.string.pts_step_text);
            LoadDocumentStepBinding loadDocumentStepBinding16 = this.binding;
            if (loadDocumentStepBinding16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding16 = null;
            }
            loadDocumentStepBinding16.sizeAndTypeDescriptionTextView.setText(getString(R.string.size_and_type_description, "10", "20"));
            setTitle(R.string.menu_load_pts_epts_sts);
        }
        String str4 = this.stepType;
        if (str4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            str4 = null;
        }
        // First of three pledge steps: one pledge bar filled, the kasko row hidden, the pledge row
        // shown, and the dedicated pledge description panel made visible in place of the plain
        // description text.
        if (Intrinsics.areEqual(str4, "PLEDGE_AGREEMENT_UPLOAD_DKP")) {
            ((ProgressBar) findCachedView(R.id.pledgeFirstStepProgress)).setProgress(100);
            ((LinearLayout) findCachedView(R.id.kaskoStepsLayout)).setVisibility(View.INVISIBLE);
            ((LinearLayout) findCachedView(R.id.pledgeStepsLayout)).setVisibility(View.VISIBLE);
            LoadDocumentStepBinding loadDocumentStepBinding17 = this.binding;
            if (loadDocumentStepBinding17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding17 = null;
            }
            loadDocumentStepBinding17.stepDescriptionTextView.setVisibility(View.GONE);
            LoadDocumentStepBinding loadDocumentStepBinding18 = this.binding;
            if (loadDocumentStepBinding18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding18 = null;
            }
            loadDocumentStepBinding18.stepDescriptionTextViewForPledgeAgreement.rootLayout.setVisibility(View.VISIBLE);
            LoadDocumentStepBinding loadDocumentStepBinding19 = this.binding;
            if (loadDocumentStepBinding19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding19 = null;
            }
            loadDocumentStepBinding19.loadButton.setText(R.string.load_pledge_agreement_button);
            LoadDocumentStepBinding loadDocumentStepBinding20 = this.binding;
            if (loadDocumentStepBinding20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding20 = null;
            }
            loadDocumentStepBinding20.stepCountTextView.setText(R.string.step_count_1_3);
            LoadDocumentStepBinding loadDocumentStepBinding21 = this.binding;
            if (loadDocumentStepBinding21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding21 = null;
            }
            loadDocumentStepBinding21.sizeAndTypeDescriptionTextView.setText(getString(R.string.size_and_type_description, "10", "20"));
            setTitle(R.string.pledge_agreement_upload);
        }
        String str5 = this.stepType;
        if (str5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            str5 = null;
        }
        // Second pledge step: two pledge bars filled, and the plain description text carries the
        // second-step wording.
        if (Intrinsics.areEqual(str5, "PLEDGE_AGREEMENT_UPLOAD_PTS")) {
            ((ProgressBar) findCachedView(R.id.pledgeFirstStepProgress)).setProgress(100);
            ((ProgressBar) findCachedView(R.id.pledgeSecondStepProgress)).setProgress(100);
            ((LinearLayout) findCachedView(R.id.kaskoStepsLayout)).setVisibility(View.INVISIBLE);
            ((LinearLayout) findCachedView(R.id.pledgeStepsLayout)).setVisibility(View.VISIBLE);
            LoadDocumentStepBinding loadDocumentStepBinding22 = this.binding;
            if (loadDocumentStepBinding22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding22 = null;
            }
            loadDocumentStepBinding22.stepDescriptionTextView.setText(R.string.pledge_agreement_upload_second_step);
            LoadDocumentStepBinding loadDocumentStepBinding23 = this.binding;
            if (loadDocumentStepBinding23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding23 = null;
            }
            loadDocumentStepBinding23.loadButton.setText(R.string.load_pst_epts);
            LoadDocumentStepBinding loadDocumentStepBinding24 = this.binding;
            if (loadDocumentStepBinding24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding24 = null;
            }
            loadDocumentStepBinding24.stepCountTextView.setText(R.string.step_count_2_3);
            LoadDocumentStepBinding loadDocumentStepBinding25 = this.binding;
            if (loadDocumentStepBinding25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding25 = null;
            }
            loadDocumentStepBinding25.sizeAndTypeDescriptionTextView.setText(getString(R.string.size_and_type_description, "10", "20"));
            setTitle(R.string.pledge_agreement_upload);
        }
        String str6 = this.stepType;
        if (str6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            str6 = null;
        }
        // Third pledge step: all three pledge bars filled; with stepCountTextView showing step 3
        // of 3.
        if (Intrinsics.areEqual(str6, "PLEDGE_AGREEMENT_UPLOAD_STS")) {
            ((ProgressBar) findCachedView(R.id.pledgeFirstStepProgress)).setProgress(100);
            ((ProgressBar) findCachedView(R.id.pledgeSecondStepProgress)).setProgress(100);
            ((ProgressBar) findCachedView(R.id.pledgeThirdStepProgress)).setProgress(100);
            ((LinearLayout) findCachedView(R.id.kaskoStepsLayout)).setVisibility(View.INVISIBLE);
            ((LinearLayout) findCachedView(R.id.pledgeStepsLayout)).setVisibility(View.VISIBLE);
            LoadDocumentStepBinding loadDocumentStepBinding26 = this.binding;
            if (loadDocumentStepBinding26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding26 = null;
            }
            loadDocumentStepBinding26.stepDescriptionTextView.setText(R.string.pledge_agreement_upload_third_step);
            LoadDocumentStepBinding loadDocumentStepBinding27 = this.binding;
            if (loadDocumentStepBinding27 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding27 = null;
            }
            loadDocumentStepBinding27.loadButton.setText(R.string.load_sts_button);
            LoadDocumentStepBinding loadDocumentStepBinding28 = this.binding;
            if (loadDocumentStepBinding28 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding28 = null;
            }
            loadDocumentStepBinding28.stepCountTextView.setText(R.string.step_count_3_3);
            LoadDocumentStepBinding loadDocumentStepBinding29 = this.binding;
            if (loadDocumentStepBinding29 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                loadDocumentStepBinding29 = null;
            }
            loadDocumentStepBinding29.sizeAndTypeDescriptionTextView.setText(getString(R.string.size_and_type_description, "10", "20"));
            setTitle(R.string.pledge_agreement_upload);
        }
        // Runs for every step type, including an unknown one, so the loader is hidden once
        // configuration ends.
        LoadDocumentStepBinding loadDocumentStepBinding30 = this.binding;
        if (loadDocumentStepBinding30 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            loadDocumentStepBinding4 = loadDocumentStepBinding30;
        }
        loadDocumentStepBinding4.loader.layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Load button handler; it only shows the file source bottom sheet, whose choice comes back as
     * a TypeHolder event handled by openFragmentEvent.
     */
    private static final void onLoadButtonClick(LoadDocumentStepActivity loadDocumentStepActivity, View view) {
        Intrinsics.checkNotNullParameter(loadDocumentStepActivity, "this$0");
        FileSourceBottomSheet.Companion.createInstance().show(loadDocumentStepActivity.getSupportFragmentManager(), "select_load_type_dialog_fragment");
    }

    /**
     * Starts the edit screen with the chosen file serialized by Gson under loadFile, plus the step
     * type, dossier number and email; dossierNumber and email must already be set by onCreate or
     * this throws.
     */
    private final void openEditStep(SelectedFile selectedFile, String str) {
        Intent intent = new Intent(this, LoadDocumentsStepEditActivity.class);
        intent.putExtra("loadFile", new Gson().toJson(selectedFile));
        intent.putExtra("stepType", str);
        String str2 = this.dossierNumber;
        String str3 = null;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
            str2 = null;
        }
        intent.putExtra("dossierNumber", str2);
        String str4 = this.email;
        if (str4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("email");
        } else {
            str3 = str4;
        }
        intent.putExtra("email", str3);
        startActivity(intent);
        // The slide-in-up pair gives the edit screen its opening animation; onBackPressed uses a
        // matching closing pair.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Forwards the accepted file to openEditStep with the step type string itself; each known type
     * maps to the identical string, and for an unknown type no screen is opened.
     */
    private final void routeFileToStep(SelectedFile selectedFile) {
        String str = this.stepType;
        String str2 = null;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            str = null;
        }
        if (Intrinsics.areEqual(str, "KASCO_RECEIPT")) {
            openEditStep(selectedFile, "KASCO_RECEIPT");
        }
        String str3 = this.stepType;
        if (str3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            str3 = null;
        }
        if (Intrinsics.areEqual(str3, "KASCO")) {
            openEditStep(selectedFile, "KASCO");
        }
        String str4 = this.stepType;
        if (str4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            str4 = null;
        }
        if (Intrinsics.areEqual(str4, "PTS_UPLOAD")) {
            openEditStep(selectedFile, "PTS_UPLOAD");
        }
        String str5 = this.stepType;
        if (str5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            str5 = null;
        }
        if (Intrinsics.areEqual(str5, "PLEDGE_AGREEMENT_UPLOAD_DKP")) {
            openEditStep(selectedFile, "PLEDGE_AGREEMENT_UPLOAD_DKP");
        }
        String str6 = this.stepType;
        if (str6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            str6 = null;
        }
        if (Intrinsics.areEqual(str6, "PLEDGE_AGREEMENT_UPLOAD_PTS")) {
            openEditStep(selectedFile, "PLEDGE_AGREEMENT_UPLOAD_PTS");
        }
        String str7 = this.stepType;
        if (str7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
        } else {
            str2 = str7;
        }
        if (Intrinsics.areEqual(str2, "PLEDGE_AGREEMENT_UPLOAD_STS")) {
            openEditStep(selectedFile, "PLEDGE_AGREEMENT_UPLOAD_STS");
        }
    }

    /**
     * Returns the cached view for the id, or looks it up with findViewById and caches it when
     * found; a missing view is not cached and comes back as null, which makes the casts in
     * setupStepContent throw when setProgress or setVisibility is called.
     */
    public View findCachedView(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null && (findViewById = findViewById(id)) != null) {
            map.put(Integer.valueOf(id), findViewById);
            view = findViewById;
        }
        return view;
    }

    /**
     * Handles the picker result without checking requestCode or resultCode; a result only counts
     * when the intent carries a data string. Each rejection shows an information dialog and
     * returns before the running total changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent != null && intent.getDataString() != null) {
            Uri fileUri = Uri.parse(intent.getDataString());
            Intrinsics.checkNotNullExpressionValue(fileUri, "fileUri");
            // The size is read through the content URI, so it reflects the picked file, not its
            // name.
            long fileSize = FileUtilsKt.getFileSize(this, fileUri);
            // 10 MB limit for a single file
            if (fileSize > 10485760) {
                super.onActivityResult(requestCode, resultCode, intent);
                MessageDialogFragment newInstance = new MessageDialogFragment().newInstance(getString(R.string.information_dialog_title), getString(R.string.one_file_size, "10"));
                newInstance.show(getSupportFragmentManager(), "emailChangeDialog");
                return;
            }
            TimestampHolder timestampHolder = TimestampHolder.INSTANCE;
            // 20 MB limit for all selected files together
            if (timestampHolder.getTimestamp() + fileSize > 20971520) {
                super.onActivityResult(requestCode, resultCode, intent);
                MessageDialogFragment newInstance2 = new MessageDialogFragment().newInstance(getString(R.string.information_dialog_title), getString(R.string.files_size, "20"));
                newInstance2.show(getSupportFragmentManager(), "emailChangeDialog");
                return;
            }
            // The file name must not be null, or checkNotNull throws before the extension check.
            String fileName = FileUtilsKt.getFileName(this, fileUri);
            Intrinsics.checkNotNull(fileName);
            // Case-insensitive extension check, so photo.JPG and scan.Pdf pass while scan.heic is
            // refused; only jpg, jpeg, bmp, tiff, png, pdf, doc and docx are accepted.
            if (!StringsKt.endsWith(fileName, ".jpg", true) && !StringsKt.endsWith(fileName, ".jpeg", true) && !StringsKt.endsWith(fileName, ".bmp", true) && !StringsKt.endsWith(fileName, ".tiff", true) && !StringsKt.endsWith(fileName, ".png", true) && !StringsKt.endsWith(fileName, ".pdf", true) && !StringsKt.endsWith(fileName, ".doc", true) && !StringsKt.endsWith(fileName, ".docx", true)) {
                super.onActivityResult(requestCode, resultCode, intent);
                MessageDialogFragment newInstance3 = new MessageDialogFragment().newInstance(getString(R.string.information_dialog_title), getString(R.string.error_file_type));
                newInstance3.show(getSupportFragmentManager(), "emailChangeDialog");
                return;
            }
            // The total grows only once the file is accepted.
            timestampHolder.setTimestamp(timestampHolder.getTimestamp() + fileSize);
            // Holds only the display name and the URI string; the edit screen gets it as JSON
            // through openEditStep.
            SelectedFile selectedFile = new SelectedFile();
            selectedFile.setFileName(fileName);
            String uri = fileUri.toString();
            Intrinsics.checkNotNullExpressionValue(uri, "fileUri.toString()");
            selectedFile.setUri(uri);
            // The size has already been added to the total at this point, so it stays counted even
            // when the step type matches no branch.
            routeFileToStep(selectedFile);
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
    }

    /**
     * Adds the closing transition after the default back handling; the toolbar arrow reaches this
     * too through navigateBack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    /**
     * Inflates the binding and stores it before reading the extras, and all three extras must be
     * present or checkNotNull throws; setupStepContent has to come last because it reads binding
     * and stepType.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LoadDocumentStepBinding inflate = LoadDocumentStepBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        setContentView(inflate.getRoot());
        this.binding = inflate;
        String stringExtra = getIntent().getStringExtra("dossierNumber");
        Intrinsics.checkNotNull(stringExtra);
        this.dossierNumber = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("stepType");
        Intrinsics.checkNotNull(stringExtra2);
        this.stepType = stringExtra2;
        String stringExtra3 = getIntent().getStringExtra("email");
        Intrinsics.checkNotNull(stringExtra3);
        this.email = stringExtra3;
        setupStepContent();
    }

    /**
     * Leaves the default EventBus when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unregistering in onPause means TypeHolder events are received only while the activity is
     * between onResume and onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registers again after each pause, since onPause unregistered; the isRegistered check avoids
     * a second registration when onStart already did it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // handleResume is called after registration, so the subscriber is already active while it
        // runs.
        handleResume();
    }

    /**
     * Registers as soon as the activity starts; onResume repeats this only when the registration
     * is missing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Receives the source chosen in the bottom sheet and opens the system content picker with
     * request code 1; the picked file comes back in onActivityResult.
     */
    @Subscribe
    public final void openFragmentEvent(TypeHolder typeHolder) {
        Intrinsics.checkNotNullParameter(typeHolder, "event");
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        if (Intrinsics.areEqual(typeHolder.getType(), "file")) {
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpg", "image/jpeg", "image/png", "image/bmp", "image/tiff", "image/x-ms-bmp", "application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
        } else if (Intrinsics.areEqual(typeHolder.getType(), "image")) {
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpg", "image/jpeg", "image/png", "image/bmp", "image/x-ms-bmp", "image/tiff"});
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Activity.setTitle(int) passes the resolved text to this method, so the setTitle(R.string...)
     * calls in setupStepContent end up in the toolbar's titleView rather than in the action bar
     * title, which setupToolbar turns off.
     */
    @Override
    public void setTitle(CharSequence charSequence) {
        LoadDocumentStepBinding loadDocumentStepBinding = this.binding;
        if (loadDocumentStepBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loadDocumentStepBinding = null;
        }
        loadDocumentStepBinding.toolbar.titleView.setText(charSequence);
    }
}
