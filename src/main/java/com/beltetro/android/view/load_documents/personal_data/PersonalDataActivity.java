/*
 * Shows a person's name and formatted contract number and collects an email address before the
 * next document-upload step. onCreate inflates the binding, reads the contract number and step
 * type from the intent, wires the views, and attaches the static presenter with this activity as
 * its PersonalDataView before asking it to load data for the contract. showPersonalData, the view
 * callback, fills the name, the contract number and the confirmed email. A text watcher on the
 * email field enables the submit button for a valid email and disables it otherwise, showing an
 * error only for non-empty invalid text. Submit starts LoadDocumentStepActivity with the contract
 * number, the step type and the typed email.
 */
package com.beltetro.android.view.load_documents.personal_data;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import app.api.ApiServiceProvider;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.PersonalDataResponse;
import com.beltetro.android.view.load_documents.load_documents_step.LoadDocumentStepActivity;

import app.binding.PersonalDataBinding;

import documents.DocumentModels;

import app.fileupload.FileUtilsKt;
import app.fileupload.SelectedFile;
import app.fileupload.TimestampHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import app.personaldata.PersonalDataPresenter;
import app.personaldata.PersonalDataView;

import app.util.AppUtils;

public final class PersonalDataActivity extends BaseActivity implements PersonalDataView {
    public static final Companion2 Companion = new Companion2(null);
    /**
     * This field is static, so every instance of this screen shares one presenter until an instance
     * is destroyed.
     */
    private static PersonalDataPresenter<PersonalDataView> presenter;
    /**
     * Assigned in onCreate right after inflation. Every method reads it through a null check that
     * throws UninitializedPropertyAccessException if it runs before that assignment.
     */
    private PersonalDataBinding binding;
    private List<DocumentModels.DocumentItem> documentItems = new ArrayList<>();
    public Map<Integer, View> viewCache;
    /**
     * Both values come from required intent extras in onCreate and are forwarded by openNextStep.
     * The contract number is also shown on screen and passed to the presenter's load.
     */
    private String legalContractNumber;
    private String stepType;

    public PersonalDataActivity() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Gives the confirmation button its active background and makes it clickable. The email
     * watcher switches between this method and setSubmitDisabled.
     */
    private final void setSubmitEnabled() {
        PersonalDataBinding personalDataBinding = binding;
        if (personalDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding = null;
        }
        
        PersonalDataBinding personalDataBinding2 = this.binding;
        if (personalDataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding2 = null;

        }
        personalDataBinding.confirmationButton.setBackgroundResource(R.drawable.button_bg_reg_round);
        personalDataBinding2.confirmationButton.setEnabled(true);
    }

    /**
     * Reuses the static presenter if one exists and only rebinds its view to this instance. A
     * reused presenter keeps the repository it already had. Otherwise a new presenter is created,
     * bound to this view and given a repository built by ApiServiceProvider for this context.
     */
    private final void attachPresenter() {
        PersonalDataPresenter<PersonalDataView> personalDataPresenter = presenter;
        if (personalDataPresenter != null) {
            personalDataPresenter.setView(this);
            return;
        }
        PersonalDataPresenter<PersonalDataView> personalDataPresenter2 = new PersonalDataPresenter<PersonalDataView>();
        presenter = personalDataPresenter2;
        Intrinsics.checkNotNull(presenter);
        presenter.setView(this);
        Intrinsics.checkNotNull(presenter);
        presenter.setRepository(ApiServiceProvider.Companion.createService(this));
    }

    /**
     * Installs the binding's toolbar as the support action bar with its built-in title hidden; the
     * overridden setTitle writes into the separate titleView instead. The toolbar is then
     * coloured, and its up arrow is enabled and tinted.
     */
    private final void setupToolbar() {
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
        PersonalDataBinding personalDataBinding = null;
        PersonalDataBinding personalDataBinding2 = binding;
        if (personalDataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding2 = null;
        }
        setSupportActionBar(personalDataBinding2.toolbar.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        PersonalDataBinding personalDataBinding3 = this.binding;
        if (personalDataBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding3 = null;
        }
        personalDataBinding3.toolbar.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.color64));
        PersonalDataBinding personalDataBinding4 = this.binding;
        if (personalDataBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding4 = null;
        }
        personalDataBinding4.toolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color9));
        if (getSupportActionBar() != null) {
            ActionBar actionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar2);
            actionBar2.setDisplayHomeAsUpEnabled(true);
            ActionBar actionBar3 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar3);
            actionBar3.setDisplayShowHomeEnabled(true);
            PersonalDataBinding personalDataBinding5 = this.binding;
            if (personalDataBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                personalDataBinding5 = null;
            }
            // checkNotNull throws NullPointerException if the toolbar has no navigation icon at
            // this point.
            Drawable navigationIcon = personalDataBinding5.toolbar.toolbar.getNavigationIcon();
            Intrinsics.checkNotNull(navigationIcon);
            // SRC_ATOP paints color64 over the icon's existing pixels, so the icon keeps its shape
            // and changes colour.
            navigationIcon.setColorFilter(ContextCompat.getColor(this, R.color.color64), PorterDuff.Mode.SRC_ATOP);
        }
        PersonalDataBinding personalDataBinding6 = this.binding;
        if (personalDataBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            personalDataBinding = personalDataBinding6;
        }
        personalDataBinding.toolbar.toolbar.setNavigationOnClickListener((view) -> onToolbarNavClick(this, view));
    }

    /**
     * Defers navigateBack by 300 ms through a main-looper Handler. The deferred call then runs the
     * same onBackPressed override, including its closing animation, as the system back key.
     */
    private static final void onToolbarNavClick(PersonalDataActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        new Handler(Looper.getMainLooper()).postDelayed(() -> navigateBack(activity),300);
    }

    private static final void navigateBack(PersonalDataActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    /**
     * Must run after binding is assigned in onCreate. setTitle with a resource id resolves the
     * string and reaches the overridden setTitle(CharSequence) below, which writes into the
     * toolbar's titleView.
     */
    private final void setupViews() {
        setupToolbar();
        setTitle(R.string.personal_title);

        PersonalDataBinding personalDataBinding = binding;
        PersonalDataBinding personalDataBinding2 = null;
        if (personalDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding = null;
        }
        
        personalDataBinding.confirmationButton.setOnClickListener((view) -> openNextStep(this, view));
        PersonalDataBinding personalDataBinding3 = this.binding;
        if (personalDataBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding3 = null;
        }
        // INVISIBLE hides the loader overlay but keeps its space in the layout.
        personalDataBinding3.loader.layout.setVisibility(View.INVISIBLE);
        PersonalDataBinding personalDataBinding4 = this.binding;
        if (personalDataBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            personalDataBinding2 = personalDataBinding4;
        }
        // Only onTextChanged does work. It runs again on every edit, including text set in code by
        // showPersonalData, so the button state always follows the current field content.
        personalDataBinding2.emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                PersonalDataBinding personalDataBinding = binding;
                PersonalDataBinding personalDataBinding2 = null;
                if (personalDataBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    personalDataBinding = null;
                }

                CharSequence text = personalDataBinding.emailEditText.getText();
                Intrinsics.checkNotNullExpressionValue(text, "binding.emailEditText.text");
                // An empty field clears and switches off the error, then disables submit. Clearing
                // the field therefore shows no message but still blocks the next step.
                if (text.length() == 0) {
                    PersonalDataBinding personalDataBinding3 = binding;
                    if (personalDataBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        personalDataBinding3 = null;
                    }
                    personalDataBinding3.newEmailTextInputLayout.setError(null);
                    PersonalDataBinding personalDataBinding4 = binding;
                    if (personalDataBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");

                    } else {
                        personalDataBinding2 = personalDataBinding4;
                    }
                    personalDataBinding2.newEmailTextInputLayout.setErrorEnabled(false);
                    disableSubmitButton(PersonalDataActivity.this);
                    return;
                }
                // Text that passes AppUtils.isValidEmail clears the error and enables submit. Any
                // other non-empty text falls through to the error branch below.
                if (AppUtils.isValidEmail(str)) {
                    PersonalDataBinding personalDataBinding5 = binding;
                    if (personalDataBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        personalDataBinding5 = null;
                    }
                    personalDataBinding5.newEmailTextInputLayout.setError(null);
                    PersonalDataBinding personalDataBinding6 = binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        personalDataBinding2 = personalDataBinding6;
                    }
                    personalDataBinding2.newEmailTextInputLayout.setErrorEnabled(false);
                    enableSubmitButton(PersonalDataActivity.this);
                    return;
                }
                PersonalDataBinding personalDataBinding7 = binding;
                if (personalDataBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    personalDataBinding7 = null;
                }
                // The error is switched on before its text is set. The emailIncorrectFormat
                // message then shows under the field, and submit stays disabled until the text
                // becomes valid or empty.
                personalDataBinding7.newEmailTextInputLayout.setErrorEnabled(true);
                PersonalDataBinding personalDataBinding8 = binding;
                if (personalDataBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    personalDataBinding2 = personalDataBinding8;
                }
                personalDataBinding2.newEmailTextInputLayout.setError(getString(R.string.emailIncorrectFormat));
                disableSubmitButton(PersonalDataActivity.this);
            }
        });
    }

    /**
     * Builds the intent for the next step. The contract number goes under the key "dossierNumber",
     * not the key it was read from, and the email is whatever the field holds at click time. The
     * email is not checked again here; only the watcher's button state keeps empty or invalid text
     * from being submitted.
     */
    private static final void openNextStep(PersonalDataActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent(activity, LoadDocumentStepActivity.class);
        String contractNumber = activity.legalContractNumber;
        PersonalDataBinding personalDataBinding = null;
        if (contractNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legalContractNumber");
            contractNumber = null;
        }
        intent.putExtra("dossierNumber", contractNumber);
        String type = activity.stepType;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stepType");
            type = null;
        }
        intent.putExtra("stepType", type);
        PersonalDataBinding personalDataBinding2 = activity.binding;
        if (personalDataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            personalDataBinding = personalDataBinding2;
        }
        intent.putExtra("email", personalDataBinding.emailEditText.getText().toString());
        activity.startActivity(intent);
        // The next screen slides in upward.
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void showPersonalData(PersonalDataResponse personalData) {
        Intrinsics.checkNotNullParameter(personalData, "personalData");
        PersonalDataBinding personalDataBinding = binding;
        PersonalDataBinding personalDataBinding2 = null;
        if (personalDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding = null;
        }
        // Joins first, middle and last name in that order with single spaces between them.
        personalDataBinding.fioDataTextView.setText(personalData.getPersonalData().getFirstName() + " " + personalData.getPersonalData().getMiddleName() + " " + personalData.getPersonalData().getLastName());
        PersonalDataBinding personalDataBinding3 = binding;
        if (personalDataBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding3 = null;
        }
        String contractNumber = legalContractNumber;
        if (contractNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legalContractNumber");
            contractNumber = null;
        }
        // The stored contract number is shown through AppUtils.formatAccountNumber rather than as
        // raw text.
        personalDataBinding3.contractNumberTextView.setText(AppUtils.formatAccountNumber(contractNumber));
        PersonalDataBinding personalDataBinding4 = binding;
        if (personalDataBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            personalDataBinding2 = personalDataBinding4;
        }
        // setText fires the email watcher, so a loaded confirmed email immediately sets the submit
        // state and shows any format error.
        personalDataBinding2.emailEditText.setText(personalData.getPersonalData().getConfirmedEmail());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned data string is parsed into a URI, and its display name is resolved through
        // FileUtilsKt.getFileName. checkNotNull throws if no name can be resolved.
        Uri parse = Uri.parse(data != null ? data.getDataString() : null);
        SelectedFile selectedFile = new SelectedFile();
        Intrinsics.checkNotNullExpressionValue(parse, "fileUri");
        String fileName = FileUtilsKt.getFileName(this, parse);
        Intrinsics.checkNotNull(fileName);
        selectedFile.setFileName(fileName);
        String uri = parse.toString();
        Intrinsics.checkNotNullExpressionValue(uri, "fileUri.toString()");
        selectedFile.setUri(uri);
    }

    @Override
    public void onBackPressed() {
        // The transition is replaced after the default back handling, so leaving this screen uses
        // the closing animation pair.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonalDataBinding personalDataBinding = PersonalDataBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(personalDataBinding, "inflate(layoutInflater)");
        setContentView(personalDataBinding.getRoot());
        // binding is stored right after setContentView and before any step that reads it.
        binding = personalDataBinding;
        // Resets the shared TimestampHolder to 0 each time this screen is created.
        TimestampHolder.INSTANCE.setTimestamp(0L);
        // Both extras are required. A missing one makes checkNotNull throw before any view is set
        // up or any data is requested.
        String stringExtra = getIntent().getStringExtra("LEGAL_CONTRACT_NUMBER");
        Intrinsics.checkNotNull(stringExtra);
        legalContractNumber = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("stepType");
        Intrinsics.checkNotNull(stringExtra2);
        stepType = stringExtra2;
        setupViews();
        // attachPresenter runs after setupViews and before loadPersonalData, so the presenter has
        // this view bound when the load starts.
        attachPresenter();
        Intrinsics.checkNotNull(presenter);
        String str = legalContractNumber;
        PersonalDataBinding personalDataBinding2 = null;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legalContractNumber");
            str = null;
        }
        presenter.loadPersonalData(this, str);
        PersonalDataBinding personalDataBinding3 = binding;
        if (personalDataBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding3 = null;
        }
        CharSequence text = personalDataBinding3.emailEditText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "binding.emailEditText.text");
        // If the field is still empty here, submit starts disabled and no error is shown. If it
        // already holds text, the watcher has already set the button state.
        if (text.length() == 0) {
            PersonalDataBinding personalDataBinding4 = binding;
            if (personalDataBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                personalDataBinding4 = null;
            }
            personalDataBinding4.newEmailTextInputLayout.setError(null);
            PersonalDataBinding personalDataBinding5 = binding;
            if (personalDataBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                personalDataBinding2 = personalDataBinding5;
            }
            personalDataBinding2.newEmailTextInputLayout.setErrorEnabled(false);
            setSubmitDisabled();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    @Override
    protected void onDestroy() {
        // Unbinds the view and clears the static field, so the next instance's attachPresenter
        // creates a fresh presenter with a new repository.
        super.onDestroy();
        if (presenter != null) {
            presenter.setView(null);
        }
        presenter = null;
    }

    @Override
    public void setTitle(CharSequence title) {
        PersonalDataBinding personalDataBinding = binding;
        if (personalDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding = null;
        }
        personalDataBinding.toolbar.titleView.setText(title);
    }

    public static final class Companion2 {
        private Companion2() {
        }

        public Companion2(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Static entry points that the anonymous TextWatcher uses to switch the button state on the
     * given activity.
     */
    public static final void disableSubmitButton(final PersonalDataActivity activity){
        activity.setSubmitDisabled();
    }
    public static final void enableSubmitButton(final PersonalDataActivity activity){
        activity.setSubmitEnabled();
    }

    /**
     * Mirror of setSubmitEnabled: it sets the disabled background and makes the button
     * unclickable. It is called from the watcher's empty and invalid branches and once from
     * onCreate.
     */
    private void setSubmitDisabled() {
        PersonalDataBinding personalDataBinding = binding;
        if (personalDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding = null;
        }
        PersonalDataBinding personalDataBinding2 = this.binding;
        if (personalDataBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            personalDataBinding2 = null;
        }

        personalDataBinding.confirmationButton.setBackgroundResource(R.drawable.button_bg_round_reg_disabled);
        personalDataBinding2.confirmationButton.setEnabled(false);
    }
}
