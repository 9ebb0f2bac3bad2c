/*
 * Collects a borrower's birthday and passport series and number, checks them on the device, and
 * hands them to a ClientInfoPresenter for validation before moving to the first credit-request
 * step. onCreate reads the creation id, inflates the layout, creates the presenter, wires the
 * views, then asks the presenter to load the client so showClient can fill the name fields. Typing
 * in the passport field and picking a date both rerun the validators through updateSubmitButton,
 * which enables submit only when both pass. Submitting builds a ClientInfoValidateRequest, and the
 * presenter answers through showLoading, hideLoading, showError and onValidationPassed.
 */
package com.beltetro.android.view.credit_request_feature.credit_request_check_data;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.dialog.ExitCreditDialog;

import app.util.CustomDatePickerDialog;

import clientinfo.ClientInfoPresenter;
import clientinfo.ClientInfoView;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.ClientInfoValidateRequest;
import com.beltetro.android.api.pojo.response.Client;
import com.beltetro.android.view.credit_request_feature.credit_request_first_step.CreditRequestFirstStepActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements ClientInfoView so the presenter can drive the loading state, errors, client data and
 * the move to the next step.
 */
public final class CreditCheckDataActivity extends BaseActivity implements ClientInfoView {

    /**
     * Holds the picked birthday and starts at the current moment; until a date is picked the
     * submit button stays disabled anyway, because the birthday field is still empty.
     */
    private final Calendar calendar = Calendar.getInstance();

    public ClientInfoPresenter<ClientInfoView> presenter;

    public String creationId;

    /**
     * False after a pick outside the accepted age range; it starts true, so before any pick
     * validateBirthday falls through to the empty-field check.
     */
    private boolean dateValid = true;

    /**
     * Shows the exit dialog; reached from the toolbar home item after a 300 ms delay.
     */
    private static final void showLoginSentDialog(final CreditCheckDataActivity creditCheckDataActivity) {
        new ExitCreditDialog().newInstance().show(creditCheckDataActivity.getSupportFragmentManager(), "loginSentInfoDialog");
    }

    /**
     * Must run after setContentView, since every lookup goes through findViewById on the inflated
     * layout.
     */
    private final void setupViews() {
        ((ProgressBar) _$_findCachedViewById(R.id.stepProgress1)).getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN);
        // Only the first step bar is animated, 300 ms later; all four bars are tinted color100.
        new Handler().postDelayed(() -> animateProgress(this), 300L);
        ((ProgressBar) _$_findCachedViewById(R.id.stepProgress2)).getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN);
        ((ProgressBar) _$_findCachedViewById(R.id.stepProgress3)).getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN);
        ((ProgressBar) _$_findCachedViewById(R.id.stepProgress4)).getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.SRC_IN);
        setupToolbar();
        ((AppCompatButton) _$_findCachedViewById(R.id.submitButton)).setOnClickListener(view -> onSubmitClicked(this, view));
        // Input mask for the passport series and number
        ru.tinkoff.decoro.watchers.FormatWatcher passportWatcher = new ru.tinkoff.decoro.watchers.MaskFormatWatcher(ru.tinkoff.decoro.MaskImpl.createTerminated(ru.tinkoff.decoro.slots.PredefinedSlots.RUS_PASSPORT));
        // The mask formats the input as it is typed, which fixes the positions that
        // validatePassportNumber counts and onSubmitClicked slices.
        passportWatcher.installOn((AppCompatEditText) _$_findCachedViewById(R.id.passportInput));
        ((AppCompatEditText) _$_findCachedViewById(R.id.birthdayInput)).setFocusable(false);
        ((AppCompatEditText) _$_findCachedViewById(R.id.birthdayInput)).setClickable(true);
        // The birthday field is clickable but not focusable, so a tap opens the date picker
        // instead of the keyboard; the picker uses the Holo light dialog theme.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
        ((AppCompatEditText) _$_findCachedViewById(R.id.birthdayInput)).setOnClickListener(view -> onBirthdayClicked(this, contextThemeWrapper, view));
        ((AppCompatEditText) _$_findCachedViewById(R.id.passportInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Every edit revalidates, so the error text and the button state follow the
                // current text.
                CreditCheckDataActivity.this.validatePassportNumber();
                CreditCheckDataActivity.this.updateSubmitButton();
            }
        });
        AppCompatButton mBtn = (AppCompatButton) _$_findCachedViewById(R.id.submitButton);
        Drawable drawable = mBtn.getBackground();
        // The button starts dimmed with color4 and disabled; updateSubmitButton then recomputes,
        // and with both fields empty it shows the mandatory-field errors at once and keeps the
        // button off.
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.color4), PorterDuff.Mode.MULTIPLY);
        ((AppCompatButton) _$_findCachedViewById(R.id.submitButton)).setEnabled(false);
        updateSubmitButton();
    }

    private static final void animateProgress(CreditCheckDataActivity creditCheckDataActivity) {
        ProgressBar progressBar = (ProgressBar) creditCheckDataActivity._$_findCachedViewById(R.id.stepProgress1);
        ObjectAnimator.ofInt(progressBar, "progress", 0, 100).start();
    }

    /**
     * Only reachable while the button is enabled, which needs passport text of at least 11
     * characters, so both substrings are in range: characters 0 to 3 become the series and 5 to 10
     * the number, skipping index 4. The birthday is sent as yyyy-MM-dd from the calendar, not the
     * dd.MM.yyyy text shown in the field.
     */
    private static final void onSubmitClicked(CreditCheckDataActivity creditCheckDataActivity, View view) {
        ClientInfoValidateRequest request = new ClientInfoValidateRequest();
        String birthday = new SimpleDateFormat("yyyy-MM-dd").format(creditCheckDataActivity.calendar.getTime());
        request.setBirthday(birthday);
        request.setCreationId(creditCheckDataActivity.getCreationId());
        String passportSerials = String.valueOf(((AppCompatEditText) creditCheckDataActivity._$_findCachedViewById(R.id.passportInput)).getText()).substring(0, 4);
        request.setPassportSerials(passportSerials);
        String passportNumber = String.valueOf(((AppCompatEditText) creditCheckDataActivity._$_findCachedViewById(R.id.passportInput)).getText()).substring(5, 11);
        request.setPassportNumber(passportNumber);
        // The presenter reports back through the ClientInfoView callbacks below.
        creditCheckDataActivity.getPresenter().validateClient(creditCheckDataActivity, request);
    }

    /**
     * Opens the picker at the stored calendar date, so a second pick starts from the previous
     * choice.
     */
    private static final void onBirthdayClicked(CreditCheckDataActivity creditCheckDataActivity, ContextThemeWrapper contextThemeWrapper, View view) {
        // MONTH is zero-based, and the picker takes the same zero-based month.
        int year = creditCheckDataActivity.calendar.get(Calendar.YEAR);
        int month = creditCheckDataActivity.calendar.get(Calendar.MONTH);
        int day = creditCheckDataActivity.calendar.get(Calendar.DAY_OF_MONTH);
        new CustomDatePickerDialog(contextThemeWrapper, (picker, pickedYear, pickedMonth, pickedDay) -> onDatePicked(creditCheckDataActivity, picker, pickedYear, pickedMonth, pickedDay), year, month, day).show();
    }

    /**
     * Stores the date first, even a rejected one, then sorts by age: 21 or less and 65 or more put
     * a message into the field and clear dateValid, while 22 to 64 show the date as dd.MM.yyyy.
     * For example 21 is rejected, 22 and 64 are accepted, and 65 is rejected.
     */
    private static final void onDatePicked(CreditCheckDataActivity creditCheckDataActivity, DatePicker datePicker, int year, int month, int day) {
        creditCheckDataActivity.calendar.set(year, month, day);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        String date = simpleDateFormat.format(creditCheckDataActivity.calendar.getTime());
        if (creditCheckDataActivity.calculateAge(year, month, day) <= 21) {
            ((AppCompatEditText) creditCheckDataActivity._$_findCachedViewById(R.id.birthdayInput)).setText(creditCheckDataActivity.getString(R.string.year_less_21));
            creditCheckDataActivity.dateValid = false;
        }
        if (creditCheckDataActivity.calculateAge(year, month, day) >= 65) {
            ((AppCompatEditText) creditCheckDataActivity._$_findCachedViewById(R.id.birthdayInput)).setText(creditCheckDataActivity.getString(R.string.year_more_65));
            creditCheckDataActivity.dateValid = false;
        }
        if (creditCheckDataActivity.calculateAge(year, month, day) > 21 && creditCheckDataActivity.calculateAge(year, month, day) < 65) {
            creditCheckDataActivity.dateValid = true;
            AppCompatEditText appCompatEditText = (AppCompatEditText) creditCheckDataActivity._$_findCachedViewById(R.id.birthdayInput);
            appCompatEditText.setText(date);
        }
        // Refreshes the button after either outcome.
        creditCheckDataActivity.updateSubmitButton();
    }

    public final void setCreationId(String value) {
        this.creationId = value;
    }

    public final void setPresenter(ClientInfoPresenter<ClientInfoView> clientInfoPresenter) {
        this.presenter = clientInfoPresenter;
    }

    /**
     * dateValid is checked before emptiness because a rejected pick leaves a message in the field,
     * not an empty field.
     */
    public final boolean validateBirthday() {
        if (!this.dateValid) {
            ((TextInputLayout) _$_findCachedViewById(R.id.birthdayLayout)).setError(getString(R.string.mandatory_field));
            return false;
        } else if (((AppCompatEditText) _$_findCachedViewById(R.id.birthdayInput)).getText().length() == 0) {
            ((TextInputLayout) _$_findCachedViewById(R.id.birthdayLayout)).setErrorEnabled(true);
            ((TextInputLayout) _$_findCachedViewById(R.id.birthdayLayout)).setError(getString(R.string.mandatory_field));
            return false;
        } else {
            ((TextInputLayout) _$_findCachedViewById(R.id.birthdayLayout)).setErrorEnabled(false);
            ((TextInputLayout) _$_findCachedViewById(R.id.birthdayLayout)).setError(null);
            return true;
        }
    }

    /**
     * The length is that of the masked text; for example a 7-character partial entry gets the
     * incorrect-number error, while 11 or more characters pass.
     */
    public final boolean validatePassportNumber() {
        if (((AppCompatEditText) _$_findCachedViewById(R.id.passportInput)).getText().length() == 0) {
            ((TextInputLayout) _$_findCachedViewById(R.id.passportLayout)).setErrorEnabled(true);
            ((TextInputLayout) _$_findCachedViewById(R.id.passportLayout)).setError(getString(R.string.mandatory_field));
            return false;
        } else if (((AppCompatEditText) _$_findCachedViewById(R.id.passportInput)).getText().length() < 11) {
            ((TextInputLayout) _$_findCachedViewById(R.id.passportLayout)).setErrorEnabled(true);
            ((TextInputLayout) _$_findCachedViewById(R.id.passportLayout)).setError(getString(R.string.incorrect_passport_number));
            return false;
        } else {
            ((TextInputLayout) _$_findCachedViewById(R.id.passportLayout)).setErrorEnabled(false);
            ((TextInputLayout) _$_findCachedViewById(R.id.passportLayout)).setError(null);
            return true;
        }
    }

    @Override
    public void hideLoading() {
        ((RelativeLayout) _$_findCachedViewById(R.id.loadingLayout)).setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        ((RelativeLayout) _$_findCachedViewById(R.id.loadingLayout)).setVisibility(View.VISIBLE);
    }

    /**
     * The Ok button's listener does nothing, so pressing it only dismisses the dialog.
     */
    @Override
    public void showError(String error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("Ok", new NoOpClickListener());
        builder.setTitle(getString(R.string.error));
        builder.setMessage(error);
        builder.show();
    }


    /**
     * Fills the three name fields from the client loaded in onCreate; these fields take no part in
     * validation or in the request.
     */
    @Override
    public void showClient(Client client) {
        ((AppCompatEditText) _$_findCachedViewById(R.id.nameInput)).setText(client.getName());
        ((AppCompatEditText) _$_findCachedViewById(R.id.surnameInput)).setText(client.getSurname());
        ((AppCompatEditText) _$_findCachedViewById(R.id.patronymicInput)).setText(client.getPatronymic());
    }

    public Map<Integer, View> viewsById = new LinkedHashMap<Integer, View>();

    /**
     * Caches views by id after the first successful findViewById; an id that is not found returns
     * null and is looked up again on the next call, since only non-null results are stored.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = this.viewsById;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default back transition with this screen's animations; it comes after super
        // so that it applies to the finishing activity.
        overridePendingTransition(R.anim.anim_back_activity, R.anim.slide_in_up_close);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The result of getStringExtra goes through String.valueOf(Object), so a missing extra is
        // stored as the text "null" and getCreationId cannot throw after this point.
        setCreationId(String.valueOf(getIntent().getStringExtra("creationId")));
        setContentView(R.layout.activity_check_request_data);
        // The presenter must exist before setupViews and the load call, since getPresenter throws
        // while it is unset.
        initPresenter();
        setupViews();
        getPresenter().loadClientInfo(this, getCreationId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes whatever the presenter collected in its disposables when the screen is
        // destroyed.
        getPresenter().getDisposables().dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.navigation_home) {
            new Handler().postDelayed(() -> showLoginSentDialog(this), 300L);
        }
        // Every item is reported as handled; only navigation_home does anything, showing the exit
        // dialog after 300 ms.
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
    protected void onStart() {
        super.onStart();
    }

    /**
     * Both validators run before either result is tested, so both fields get their error state
     * refreshed; a short-circuit would skip the passport check whenever the birthday fails. The
     * disabled state is tinted color4 and the enabled state color100, both multiplied over the
     * background.
     */
    public final void updateSubmitButton() {
        boolean birthdayValid = validateBirthday();
        boolean passportValid = validatePassportNumber();
        if (!birthdayValid || !passportValid) {
            AppCompatButton mBtn = (AppCompatButton) _$_findCachedViewById(R.id.submitButton);
            Drawable drawable = mBtn.getBackground();
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.color4), PorterDuff.Mode.MULTIPLY);
            ((AppCompatButton) _$_findCachedViewById(R.id.submitButton)).setEnabled(false);
            return;
        }
        AppCompatButton mBtn = (AppCompatButton) _$_findCachedViewById(R.id.submitButton);
        Drawable drawable = mBtn.getBackground();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.color100), PorterDuff.Mode.MULTIPLY);
        ((AppCompatButton) _$_findCachedViewById(R.id.submitButton)).setEnabled(true);
    }

    // Full years between the given date and today
    public final int calculateAge(int year, int month, int day) {
        Calendar birthDate = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        birthDate.set(year, month, day);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Subtracts one when today's day of the year comes before the birth date's; for example,
        // born 30 years back on day 200 with today on day 100 gives 30 - 1 = 29.
        return today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    /**
     * Throws only if read before onCreate sets the id.
     */
    public final String getCreationId() {
        String value = this.creationId;
        if (value != null) {
            return value;
        }
        throw new IllegalStateException("lateinit property creationId has not been initialized");
    }

    /**
     * Throws if used before initPresenter.
     */
    public final ClientInfoPresenter<ClientInfoView> getPresenter() {
        ClientInfoPresenter<ClientInfoView> clientInfoPresenter = this.presenter;
        if (clientInfoPresenter != null) {
            return clientInfoPresenter;
        }
        throw new IllegalStateException("lateinit property creditCheckDataPresenter has not been initialized");
    }

    /**
     * Links the presenter back to this activity as its view so that it can call the ClientInfoView
     * methods.
     */
    public final void initPresenter() {
        setPresenter(new ClientInfoPresenter<ClientInfoView>());
        getPresenter().setView(this);
    }

    /**
     * Sets the toolbar as the action bar, so the navigation menu from onCreateOptionsMenu appears
     * on it, and colors the status bar and the title.
     */
    public final void setupToolbar() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color31));
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
        setTitle(getString(R.string.credit_request));
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setTitleTextColor(ContextCompat.getColor(this, R.color.color5));
    }

    /**
     * Called by the presenter once validation succeeds; this screen is not finished, so it stays
     * on the back stack behind the first step.
     */
    @Override
    public void onValidationPassed() {
        startActivity(new Intent(this, CreditRequestFirstStepActivity.class));
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }
}
