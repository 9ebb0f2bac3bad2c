/*
 * Shows the documents of one dossier step as a sectioned list and starts file selection and
 * editing for them. onCreate must read the dossier number, step type and a JSON document list from
 * the intent before initViews and initDocumentsList run, because their getters throw while a field
 * is null. A TypeHolder event from the event bus opens a content picker. The picked URI becomes a
 * SelectedFile, which is sent as JSON to the edit step. The activity is registered on the bus from
 * onStart or onResume and unregistered in onPause and onDestroy.
 */
package com.beltetro.android.view.load_documents.already_loaded_documents;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;
import app.base.DocumentListItem;
import app.base.LoadDocumentsView;
import app.event.TypeHolder;
import app.fileupload.FileUtilsKt;
import app.fileupload.SelectedFile;


import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.Document;
import com.beltetro.android.view.load_documents.load_documents_edit_step.LoadDocumentsStepEditActivity;
import com.beltetro.android.view.load_documents.personal_data.PersonalDataActivity;
import com.google.gson.Gson;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kotlin.collections.CollectionsKt;

public final class AlreadyLoadedDocumentsActivity extends BaseActivity implements LoadDocumentsView {

    /**
     * Created and attached to this view in initPresenter, which initViews calls.
     */
    public BasePresenter<LoadDocumentsView> presenter;

    public String dossierNumber;

    public String stepType;


    public ArrayList<Document> documents;
    public SectionedRecyclerViewAdapter adapter;
    /**
     * Maps a view id to its found view so repeated lookups skip findViewById; only non-null
     * results are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Both picker intents use this same code, and onActivityResult does not check it.
     */
    private int requestCode = 1;

    /**
     * Adds one section per document, with the document type as header and an empty item list.
     * documents must be set first, or getDocuments throws.
     */
    private  void initDocumentsList() {
        adapter = new SectionedRecyclerViewAdapter();
        for (Document document : getDocuments()) {
            getAdapter().addSection(new DocumentListItem(SectionParameters
                    .builder()
                    .itemResourceId(R.layout.item_loaded_document)
                    .headerResourceId(R.layout.item_loaded_documents_list_header)
                    .build(),
                    document.getDocumentType(), CollectionsKt.emptyList(), this));
        }

        ((RecyclerView) findViewCachedById(R.id.documentsList)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) findViewCachedById(R.id.documentsList)).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewCachedById(R.id.documentsList)).setAdapter(getAdapter());
    }

    private final void initViews() {
        setupToolbar();
        initPresenter();
        ((Button) findViewCachedById(R.id.personalDataButton)).setOnClickListener(view -> openPersonalData(this, view));
        // Only these three step types change the title; any other value keeps the default.
        // getStepType throws if the step type was never set.
        if (getStepType().equals("KASCO_RECEIPT")) {
            // Activity.setTitle(int) resolves the text and passes it to the overridden
            // setTitle(CharSequence), which writes it into the toolbar's own title view.
            setTitle(R.string.menu_load_kasko);
        }
        if (getStepType().equals("PTS_UPLOAD")) {
            setTitle(R.string.menu_load_pts_epts_sts);
        }
        if (getStepType().equals("PLEDGE_AGREEMENT_UPLOAD_DKP")) {
            setTitle(R.string.pledge_agreement_upload);
        }
    }

    private static final void openPersonalData(AlreadyLoadedDocumentsActivity activity, View view) {
        Intent intent = new Intent(activity, PersonalDataActivity.class);
        // The dossier number is sent under the key LEGAL_CONTRACT_NUMBER, while this activity
        // receives it as dossierNumber.
        intent.putExtra("LEGAL_CONTRACT_NUMBER", activity.getDossierNumber());
        intent.putExtra("stepType", activity.getStepType());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }



    public final void setDossierNumber(String dossierNumber) {

        this.dossierNumber = dossierNumber;
    }

    public final void setPresenter(BasePresenter<LoadDocumentsView> presenter) {

        this.presenter = presenter;
    }

    public final void setStepType(String stepType) {

        this.stepType = stepType;
    }

    public final void openEditStep(SelectedFile file) {

        // The selected file is passed as a JSON string extra, so the edit step must parse it back
        // with Gson.
        String fileJSON = (new Gson()).toJson(file);
        Intent intent = new Intent(this,  LoadDocumentsStepEditActivity.class);
        intent.putExtra("loadFile", fileJSON);
        intent.putExtra("stepType", getStepType());
        intent.putExtra("dossierNumber", getDossierNumber());
        startActivity(intent);

        this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Returns null when the layout has no view with this id. Null results are not cached, so the
     * next call searches again.
     */
    public View findViewCachedById(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Throws an uninitialized-property exception if called before initDocumentsList or setAdapter2
     * has set the adapter.
     */
    public final SectionedRecyclerViewAdapter getAdapter() {
        SectionedRecyclerViewAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        return adapter;
    }

    public final ArrayList<Document> getDocuments() {
        ArrayList<Document> documents = this.documents;
        if (documents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("documents");
        }

        return documents;
    }

    /**
     * Any result that carries a data string opens the edit step, whatever the request or result
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        String dataString = data != null ? data.getDataString() : null;
        // A result without data, such as a cancelled picker, only goes to the superclass.
        if (dataString == null) {
            // The picker was closed without a selection
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Uri fileUri = Uri.parse(dataString);
        SelectedFile selectedFile = new SelectedFile();
        Intrinsics.checkNotNullExpressionValue(fileUri, "fileUri");

        String value = FileUtilsKt.getFileName(this, fileUri);
        // Throws if no display name can be found for the URI, before the edit step is opened.
        Intrinsics.checkNotNull(value);
        selectedFile.setFileName(value);
        value = fileUri.toString();
        Intrinsics.checkNotNullExpressionValue(value, "fileUri.toString()");
        selectedFile.setUri(value);
        this.openEditStep(selectedFile);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.already_loaded_activity);


        // A missing extra leaves the field null, and the check below throws at once instead of
        // failing later in a getter.
        dossierNumber = getIntent().getStringExtra("dossierNumber");

        Intrinsics.checkNotNull(this.dossierNumber);

        this.stepType = getIntent().getStringExtra("stepType");
        Intrinsics.checkNotNull(this.stepType);
        Gson gson = (new Gson());
        // The TypeToken subclass carries the full ArrayList<Document> type, so Gson builds
        // Document elements rather than generic maps.
        Type listType = (new DocumentListType()).getType();

        Object parsed = gson.fromJson(getIntent().getStringExtra("documents"), listType);

        // Gson returns null for a missing "documents" extra, so this check throws in that case.
        Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson<ArrayList<…a(\"documents\"), listType)");
        this.documents = (ArrayList) parsed;

        // The views go first so the toolbar and presenter exist before the list adapter is built.
        this.initViews();
        this.initDocumentsList();
    }



    public final String getDossierNumber() {
        String dossierNumber = this.dossierNumber;
        if (dossierNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dossierNumber");
        }

        return dossierNumber;
    }


    public final BasePresenter<LoadDocumentsView> getPresenter() {
        BasePresenter<LoadDocumentsView> presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadDocumentStepOneStepPresenter");
        }

        return presenter;
    }

    public final String getStepType() {
        String stepType = this.stepType;
        if (stepType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
        }

        return stepType;
    }

    public final void initPresenter() {
        this.setPresenter(new BasePresenter<>());
        this.getPresenter().attachView(this);
    }

    /**
     * Routes all titles into the toolbar's TextView, since setupToolbar hides the action bar's own
     * title.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView)this.findViewCachedById(R.id.toolbarTitle)).setText(title);
    }

    public final void setupToolbar() {
        // The status bar and the toolbar use the same color, so they appear as one band.
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
        this.setSupportActionBar((Toolbar)this.findViewCachedById(R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        ((Toolbar)this.findViewCachedById(R.id.toolbar)).setTitleTextColor(this.getResources().getColor(R.color.color64));
        ((Toolbar)this.findViewCachedById(R.id.toolbar)).setBackgroundColor(ContextCompat.getColor(this, R.color.color9));
        if (this.getSupportActionBar() != null) {
            actionBar = this.getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar = this.getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayShowHomeEnabled(true);
            Drawable navigationIcon = ((Toolbar)this.findViewCachedById(R.id.toolbar)).getNavigationIcon();
            // The navigation icon exists here because home-as-up was just enabled; the check
            // throws if the toolbar still has none.
            Intrinsics.checkNotNull(navigationIcon);
            navigationIcon.setColorFilter(this.getResources().getColor(R.color.color64), PorterDuff.Mode.SRC_ATOP);
        }


        ((Toolbar)this.findViewCachedById(R.id.toolbar)).setNavigationOnClickListener(view -> onNavigationIconClick(this, view));
    }
    public final void setAdapter2(SectionedRecyclerViewAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "<set-?>");
        this.adapter = adapter;
    }

    public final void setDocuments(ArrayList<Document> documents) {
        Intrinsics.checkNotNullParameter(documents, "<set-?>");
        this.documents = documents;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are not received while the activity is paused, so picker requests cannot arrive while
     * it is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check avoids registering twice, since onStart may already have registered before
        // onResume runs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.handleResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (EventBus.getDefault().isRegistered(this) != true) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * "file" opens a picker for any MIME type and "image" one limited to images; any other type
     * does nothing.
     */
    @Subscribe
    public final void openFragmentEvent(TypeHolder event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intent intent;

        if (event.getType().equals("file")) {
            intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("*/*");
            this.startActivityForResult(intent, this.requestCode);
        }

        if (event.getType().equals("image")) {
            intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            this.startActivityForResult(intent, this.requestCode);
        }

    }

    /**
     * Posts the back action 300 ms later on the current thread's looper, rather than running it at
     * once.
     */
    private static final void onNavigationIconClick(AlreadyLoadedDocumentsActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        (new Handler()).postDelayed(() -> {
            navigateBack(activity);
        }, 300L);
    }

    private static final void navigateBack(AlreadyLoadedDocumentsActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }
}
