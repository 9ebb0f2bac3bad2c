/*
 * Lets the user edit a contract name and send it to the presenter, then returns the new name to
 * the calling activity as its result. onCreate attaches the presenter, reads the "contractName"
 * and "dossierNumber" extras, sets the layout and wires the views. A text watcher checks the
 * length of the name on every edit and swaps the toolbar menu between an enabled and a disabled
 * version. Both the submit button and the rename menu item call renameCredit with the dossier
 * number and the current text, and onContractRenamed finishes with RESULT_OK. Views are looked up
 * through viewCache.
 */
package com.beltetro.android.view.credits.rename_credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import app.rename.Presenter;
import app.rename.RenameView;



public final class  RenameCreditActivity extends BaseActivity implements RenameView {

    public Presenter<RenameView> renameCreditPresenter;
    public Menu menuToolbar;

    public String dossierNumber, contractName;

    /**
     * Maps view ids to views already found by findCachedView; it only holds non-null lookups.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();



    private void setupToolbar() {
        // The navigation click posts onBackPressed to the main looper 300 ms later rather than
        // calling it straight away, so the custom back transition still runs.
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ((Toolbar) findCachedView(R.id.toolbar)).setNavigationOnClickListener(view -> new Handler(Looper.getMainLooper()).postDelayed(this::onBackPressed, 300));
    }


    private void setupViews() {
        setupToolbar();
        setTitle(R.string.rename_toolbar_title);

        ((EditText) findCachedView(R.id.contractNameInput)).setText(getContractName());
        ((EditText) findCachedView(R.id.contractNameInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // A name shorter than two characters, such as "A", shows the validation error and
                // the disabled menu; "AB" (length 2) clears the error and restores the normal
                // menu.
                if (s.length() < 2) {
                    ((TextInputLayout) findCachedView(R.id.contractNameLayout)).setErrorEnabled(true);
                    ((TextInputLayout) findCachedView(R.id.contractNameLayout)).setError(getString(R.string.rename_credit_validation));

                    // menuToolbar stays null until onCreateOptionsMenu has run, so edits made
                    // before then change only the error state.
                    if (getMenuToolbar() != null) {
                        // Clearing before inflating replaces the items; without it each edit would
                        // add another copy of them.
                        getMenuToolbar().clear();
                        getMenuInflater().inflate(R.menu.menu_rename_credit_disable, getMenuToolbar());
                    }
                } else {
                    ((TextInputLayout) findCachedView(R.id.contractNameLayout)).setError(null);
                    ((TextInputLayout) findCachedView(R.id.contractNameLayout)).setErrorEnabled(false);

                    if (getMenuToolbar() != null) {
                        getMenuToolbar().clear();
                        getMenuInflater().inflate(R.menu.menu_rename_credit, getMenuToolbar());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ((Button) findCachedView(R.id.submitButton)).setOnClickListener(view -> {
            // Same two-character minimum as the text watcher, so a short name makes the button do
            // nothing.
            if (((EditText) findCachedView(R.id.contractNameInput)).getText().length() < 2) {
                return;
            }
            getRenameCreditPresenter().renameCredit(this, getDossierNumber(), ((EditText) findCachedView(R.id.contractNameInput)).getText().toString());
        });
    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedView(int id) {
        // Only non-null results are cached, so an id missing from the layout is searched again on
        // every call.
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super so these animations replace the default transition for the closing
        // screen.
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    //region lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attaching the presenter here makes it ready before any click or menu handler can call
        // renameCredit.
        initPresenter();

        // String.valueOf turns a missing extra into the text "null", which then shows in the input
        // field.
        setContractName(String.valueOf(getIntent().getStringExtra("contractName")));
        setDossierNumber(String.valueOf(getIntent().getStringExtra("dossierNumber")));

        // The layout must be set before setupViews; otherwise findCachedView finds nothing and
        // caches nothing.
        setContentView(R.layout.activity_rename);
        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so the text watcher can swap the menu later; the enabled version is inflated here
        // whatever the current text is.
        setMenuToolbar(menu);
        getMenuInflater().inflate(R.menu.menu_rename_credit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the rename item triggers a request, but the method returns true for every item.
        if (item.getItemId() == R.id.action_rename) {
            getRenameCreditPresenter().renameCredit(this, getDossierNumber(), ((EditText) findCachedView(R.id.contractNameInput)).getText().toString());
        }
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

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    //endregion

    //region getter & setter

    public Menu getMenuToolbar() {
        return menuToolbar;
    }

    public void setMenuToolbar(Menu menuToolbar) {
        this.menuToolbar = menuToolbar;
    }

    public Presenter<RenameView> getRenameCreditPresenter() {
        return renameCreditPresenter;
    }

    public void setRenameCreditPresenter(Presenter<RenameView> renameCreditPresenter) {
        this.renameCreditPresenter = renameCreditPresenter;
    }

    public void initPresenter() {
        // Attaching this activity as the view lets the presenter call back onContractRenamed.
        setRenameCreditPresenter(new Presenter<>());
        getRenameCreditPresenter().attach(this);
    }

    @Override
    public void onContractRenamed(String newName) {
        Intent returnIntent = new Intent();
        // The caller reads the new name from the "name" extra of the returned intent.
        returnIntent.putExtra("name", newName);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    //endregion

    public String getDossierNumber() {
        return dossierNumber;
    }

    public void setDossierNumber(String dossierNumber) {
        this.dossierNumber = dossierNumber;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

}
