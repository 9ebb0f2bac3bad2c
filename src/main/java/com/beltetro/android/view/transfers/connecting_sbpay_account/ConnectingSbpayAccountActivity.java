/*
 * Runs the screen that connects a bank account to a fast-payment token request, which arrives as
 * an intent extra, and reports the outcome back through an sbpay deep link. onCreate reads the
 * token, wires listeners and asks the presenter to load accounts; the presenter answers through
 * the SbpView callbacks. The chosen account comes back as an EventBus SelectedAccount event while
 * the activity is started. The connect button is enabled only once an account is shown and both
 * consent boxes are checked. Success, cancel and error each open a deep link and then close the
 * task with finishAffinity.
 */
package com.beltetro.android.view.transfers.connecting_sbpay_account;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.requests.SbpRegisterAccountRequest;
import com.beltetro.android.api.pojo.response.Account;
import com.beltetro.android.api.pojo.response.SbpRegisterAccountResponse;
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity;

import app.accounts.ui.AccountsBottomSheet;

import java.util.ArrayList;

import app.binding.ActivityConnectingSbpayAccountBinding;

import app.sbp4.SbpPresenter;
import app.sbp4.SbpView;

import app.event.SelectedAccount;

import app.util.ErrorHandler;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the SbpView for SbpPresenter, so the presenter drives loading, error and result display
 * through the overridden methods below.
 */
public final class ConnectingSbpayAccountActivity extends BaseActivity implements SbpView {

    /**
     * Static holder that gives callers the intent key through an instance accessor as well as the
     * static getter.
     */
    public static final Companion Companion = new Companion();

    /**
     * Key under which the launching intent must put the token string; onCreate reads it with
     * getStringExtra.
     */
    private static final String extraTokenIntentKey = "EXTRA_TOKEN_INTENT";

    private static final String logTag = "ConnectingSbpPayAccountActivity";

    public static final String getExtraTokenIntentKey() {
        return extraTokenIntentKey;
    }

    private ActivityConnectingSbpayAccountBinding binding;

    /**
     * Set once an account has been shown; it is one of the three flags that gate the connect
     * button in updateSubmitButton.
     */
    private boolean accountLoaded;

    /**
     * Mirrors the personal-data checkbox, updated on each click rather than read at submit time.
     */
    private boolean personalDataAccepted;

    private boolean sbpConditionsAccepted;

    private SbpPresenter<SbpView> presenter;

    /**
     * Null until the presenter calls showAccounts; until then, taps on the account selector do
     * nothing.
     */
    private ArrayList<Account> accounts;

    /**
     * Token from the intent, or an empty string when the extra is missing; sent in the register
     * request and placed in both deep links.
     */
    private String tokenIntent;

    /**
     * Copied from the selected account in showAccount and sent as the register request's dossier
     * number.
     */
    private String dossierNumber;

    private String legalContractNumber;

    /**
     * Kept so openFragmentEvent can dismiss the sheet once the user picks an account in it.
     */
    private AccountsBottomSheet bottomSheetDialogFragment;

    /**
     * Attaches this activity as the view, so presenter results arrive through showAccounts,
     * showError and showRegisterResult.
     */
    private void initPresenter() {
        presenter = new SbpPresenter<>();
        presenter.attachView( this );
    }

    /**
     * Builds the consent texts and registers every click handler; onCreate calls it after the
     * binding is inflated and before the presenter exists, which the lambdas tolerate because they
     * read presenter only when clicked.
     */
    private void setupListeners() {
        setupPersonalDataLinks();
        setupSbpConditionLinks();
        final ConnectingSbpayAccountActivity activity = this;
        binding.selectAccountView.setOnClickListener( v -> {
            // open accounts list fragment
            if (accounts != null) {
                // Opens the list with the loaded accounts; the selection comes back as a
                // SelectedAccount event, not as a return value.
                bottomSheetDialogFragment = AccountsBottomSheet.FACTORY.newInstanceWithoutType(
                        accounts, false, false
                );
                bottomSheetDialogFragment.show( activity.getSupportFragmentManager(), logTag );
            }
        } );
        // Each checkbox click re-reads the checked state and recomputes whether the connect button
        // is enabled.
        binding.allowPersonalDataCheckBox.setOnClickListener( v -> {
            personalDataAccepted = binding.allowPersonalDataCheckBox.isChecked();
            updateSubmitButton();
        } );
        binding.allowSbpConditionCheckBox.setOnClickListener( v -> {
            sbpConditionsAccepted = binding.allowSbpConditionCheckBox.isChecked();
            updateSubmitButton();
        } );
        // Builds the request from the stored dossier number and token; the presenter reports back
        // through showRegisterResult or showError.
        binding.connectAccountButton.setOnClickListener( v -> {
            final SbpRegisterAccountRequest registerData = new SbpRegisterAccountRequest();
            registerData.setDossierNumber( dossierNumber );
            registerData.setTokenIntentId( tokenIntent );
            presenter.registerAccount( activity, registerData );
        } );
        // Cancelling reports failure to the caller by deep link before closing every activity in
        // this task.
        binding.cancelButton.setOnClickListener( v -> {
            openFailedDeeplink();
            finishAffinity();
        } );
    }

    /**
     * Joins two spannable strings into one TextView, each with its own clickable span that opens a
     * PDF in PdfViewerActivity.
     */
    private void setupPersonalDataLinks() {
        final SpannableString personalDataLink = new SpannableString( getString( R.string.allow_personal_data ) );
        // The span uses fixed character offsets 4 to 45 into the string resource, so it must be
        // adjusted whenever that text changes length.
        personalDataLink.setSpan( new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View textView) {
                Intent myIntent = new Intent( ConnectingSbpayAccountActivity.this, PdfViewerActivity.class );
                myIntent.putExtra(
                        "url",
                        "https://www.lender.example/upload/iblock/439/Soglasie-na-obrabotku-PDn-pri-ispolzovanii-SBPey.pdf"
                );
                startActivity( myIntent );
            }

            @Override
            public void updateDrawState(@NonNull final TextPaint textPaint) {
                // Links are drawn in the app's color without an underline, overriding the default
                // link style.
                textPaint.setColor( ContextCompat.getColor( ConnectingSbpayAccountActivity.this,
                        R.color.color100
                ) );
                textPaint.setUnderlineText( false );
            }
        }, 4, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        final SpannableString politicLink = new SpannableString( getString( R.string.personal_data_politic ) );
        // This span covers the whole second string, from 0 to its length.
        politicLink.setSpan( new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View textView) {
                Intent myIntent = new Intent( ConnectingSbpayAccountActivity.this, PdfViewerActivity.class );
                myIntent.putExtra(
                        "url",
                        "https://www.lender.example/upload/iblock/2a4/Politika_obrabotki_personalnykh_dannykh.pdf"
                );
                startActivity( myIntent );
            }

            @Override
            public void updateDrawState(@NonNull final TextPaint textPaint) {
                textPaint.setColor( ContextCompat.getColor( ConnectingSbpayAccountActivity.this,
                        R.color.color100
                ) );
                textPaint.setUnderlineText( false );
            }
        }, 0, politicLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        // concat keeps both strings' spans, so each part of the combined text stays clickable on
        // its own.
        final CharSequence text = TextUtils.concat( personalDataLink, politicLink );
        binding.allowPersonalDataTextView.setText( text, TextView.BufferType.SPANNABLE );
        // Without LinkMovementMethod the TextView would not forward taps to the ClickableSpans.
        binding.allowPersonalDataTextView.setMovementMethod( LinkMovementMethod.getInstance() );
    }

    /**
     * Same pattern as the personal-data text: the first span uses fixed offsets 15 to 41 and the
     * second covers its whole string.
     */
    private void setupSbpConditionLinks() {
        final SpannableString sbpConditionsLink = new SpannableString( getString( R.string.allow_sbp_condition ) );
        sbpConditionsLink.setSpan( new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View textView) {
                Intent myIntent = new Intent( ConnectingSbpayAccountActivity.this, PdfViewerActivity.class );
                myIntent.putExtra(
                        "url",
                        "https://www.lender.example/upload/iblock/a31/Pravila-obsluzhivaniya-schetov.pdf"
                );
                startActivity( myIntent );
            }

            @Override
            public void updateDrawState(@NonNull final TextPaint textPaint) {
                textPaint.setColor( ContextCompat.getColor( ConnectingSbpayAccountActivity.this,
                        R.color.color100
                ) );
                textPaint.setUnderlineText( false );
            }
        }, 15, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        final SpannableString sbpConditionLink = new SpannableString( getString( R.string.allow_sbpay_condition ) );
        sbpConditionLink.setSpan( new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View textView) {
                Intent myIntent = new Intent( ConnectingSbpayAccountActivity.this, PdfViewerActivity.class );
                myIntent.putExtra(
                        "url",
                        "https://www.lender.example/upload/iblock/135/Usloviya-obsluzhivaniya-uchastnika-sistemy-bystrykh-platezhey.pdf"
                );
                startActivity( myIntent );
            }

            @Override
            public void updateDrawState(@NonNull final TextPaint textPaint) {
                textPaint.setColor( ContextCompat.getColor( ConnectingSbpayAccountActivity.this,
                        R.color.color100
                ) );
                textPaint.setUnderlineText( false );
            }
        }, 0, sbpConditionLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        final CharSequence text = TextUtils.concat( sbpConditionsLink, sbpConditionLink );
        binding.allowSbpConditionTextView.setText( text, TextView.BufferType.SPANNABLE );
        binding.allowSbpConditionTextView.setMovementMethod( LinkMovementMethod.getInstance() );
    }

    /**
     * Stores the identifiers needed for registration and fills the selector view with the name,
     * the number masked by AppUtils.maskCard and the amount formatted in rubles.
     */
    private void showAccount(final Account account) {
        accountLoaded = true;
        dossierNumber = account.getDossierNumber();
        legalContractNumber = account.getLegalContractNumber();
        binding.selectAccountView.setAccountNameText( account.getContractName() );
        binding.selectAccountView.setAccountNumberText( AppUtils.maskCard( account.getAccountNumber() ) );
        binding.selectAccountView.setAccountAmountText( AppUtils.formatRubles( account.getAmount() ) );
        updateSubmitButton();
    }

    /**
     * All three flags must be true; any false one disables the button and switches it to the
     * disabled background.
     */
    private void updateSubmitButton() {
        if (accountLoaded && personalDataAccepted && sbpConditionsAccepted) {
            binding.connectAccountButton.setEnabled( true );
            binding.connectAccountButton.setBackgroundResource( R.drawable.button_bg_reg_round );
            return;
        }
        binding.connectAccountButton.setEnabled( false );
        binding.connectAccountButton.setBackgroundResource( R.drawable.button_bg_round_reg_disabled );
    }

    /**
     * Inserts the token as the path segment before "failed"; with an empty token that segment is
     * empty.
     */
    private void openFailedDeeplink() {
        final String failedUrl = String.format(
                "sbpay://tokenIntent/%s/failed",
                tokenIntent
        );
        final Uri failed = Uri.parse( failedUrl );
        startActivity( new Intent( Intent.ACTION_VIEW, failed ) );
    }

    /**
     * The response's challenge value takes the token's place in the success link when present; if
     * it is null, the original token is used.
     */
    private void openSuccessDeeplink(final SbpRegisterAccountResponse responseData) {
        final String successUrl;
        if (responseData.getTokenIntentChallengeValue() != null) {
            successUrl = String.format( "sbpay://tokenIntent/%s/success", responseData.getTokenIntentChallengeValue() );
        } else {
            successUrl = String.format( "sbpay://tokenIntent/%s/success", tokenIntent );
        }
        final Uri success = Uri.parse( successUrl );
        startActivity( new Intent( Intent.ACTION_VIEW, success ) );
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        binding = ActivityConnectingSbpayAccountBinding.inflate( getLayoutInflater() );
        setContentView( binding.getRoot() );
        // A missing extra becomes an empty string so later formatting and the request never get
        // null.
        String value = getIntent().getStringExtra( extraTokenIntentKey );
        if (value == null) {
            value = "";
        }
        tokenIntent = value;
        setupListeners();
        initPresenter();
        // The loader stays visible until showAccounts or showError hides it.
        showLoading();
        presenter.loadAccounts( this );
    }

    @Override
    protected void onStart() {
        // Registration is guarded because EventBus rejects registering the same subscriber twice;
        // events are received only between onStart and onStop.
        super.onStart();
        if (!EventBus.getDefault().isRegistered( this )) {
            EventBus.getDefault().register( this );
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister( this );
    }

    @Override
    public void showAccounts(final ArrayList<Account> accounts) {
        this.accounts = accounts;
        hideLoading();
    }

    @Override
    public void hideLoading() {
        binding.loaderViewLayout.progressBar.setVisibility( View.INVISIBLE );
    }

    @Override
    public void showLoading() {
        binding.loaderViewLayout.progressBar.setVisibility( View.VISIBLE );
    }

    /**
     * Work is posted to the main looper so the dialog and loader change run on the UI thread
     * whatever thread the presenter calls from.
     */
    @Override
    public void showError(final String text) {
        final ConnectingSbpayAccountActivity activity = this;
        // Dismissing the error dialog's button is treated like cancelling: failure link, then the
        // task closes.
        DialogInterface.OnClickListener onButtonClick = (dialog, which) -> {
            openFailedDeeplink();
            finishAffinity();
        };
        (new Handler(  Looper.getMainLooper() )).post( () -> {
            activity.hideLoading();
            ErrorHandler.INSTANCE.showDialog( text, activity, onButtonClick );
        } );

    }

    /**
     * A successful registration reports success by deep link and closes the whole task.
     */
    @Override
    public void showRegisterResult(final SbpRegisterAccountResponse responseData) {
        openSuccessDeeplink( responseData );
        finishAffinity();
    }

    /**
     * Receives the account picked in the bottom sheet, closes the sheet, then shows the account,
     * which may enable the connect button.
     */
    @Subscribe
    public final void openFragmentEvent(final SelectedAccount event) {
        bottomSheetDialogFragment.dismiss();
        showAccount( event.getAccount() );
    }


    public static final class Companion {

        private Companion() {
            super();
        }

        /**
         * Delegates to the static getter, so both paths return the same key.
         */
        public final String getExtraTokenIntentKey() {
            return ConnectingSbpayAccountActivity.getExtraTokenIntentKey();
        }
    }

}
