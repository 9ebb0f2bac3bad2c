/*
 * Shows an SBP agreement in a WebView and lets the user agree or skip. The intent supplies a
 * dossier number, a flow type and the agreement as JSON, which Gson parses into AgreementMessage
 * before setupContent reads its content. The connect button hands the decision to the presenter.
 * Skip, and the view callback proceedToNextScreen, route by type to SbpActivity or MineRelActivity
 * and pass the dossier number on. Links inside the agreement open in PdfViewerActivity.
 */
package com.beltetro.android.view.transfers.sbp_agreement;

import sbpagreement.SbpAgreementPresenter;
import sbpagreement.SbpAgreementView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.api.pojo.response.AgreementMessage;
import com.beltetro.android.view.pdf_viewer.PdfViewerActivity;
import com.beltetro.android.view.transfers.me_to_me_transaction.MineRelActivity;
import com.beltetro.android.view.transfers.sbp.SbpActivity;

import com.google.gson.Gson;

import app.binding.AgreementSpbBinding;

import app.util.AppUtils;

public final class SbpAgreementActivity extends BaseActivity implements SbpAgreementView {
    private SbpAgreementPresenter<SbpAgreementView> presenter;
    private String dossierNumber;
    private String type;
    private AgreementSpbBinding binding;
    private AgreementMessage agreementMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreementSpbBinding inflated = AgreementSpbBinding.inflate(getLayoutInflater());
        setContentView(inflated.getRoot());
        binding = inflated;
        // String.valueOf turns a missing extra into the text "null" rather than a null reference,
        // so type.equals never throws; an absent type then matches neither "sbp" nor "mineRel".
        dossierNumber = String.valueOf(getIntent().getStringExtra("dossierNumber"));
        type = String.valueOf(getIntent().getStringExtra("type"));
        Gson gson = new Gson();
        String stringExtra = getIntent().getStringExtra("agreementMessage");
        // The agreementMessage extra must be present, because setupContent calls getContent on the
        // parsed object unconditionally.
        agreementMessage = gson.fromJson(stringExtra, AgreementMessage.class);
        // The presenter is attached before setupContent, so the connect button's listener always
        // finds one.
        initPresenter();
        setupContent();
    }

    private void initPresenter() {
        presenter = new SbpAgreementPresenter<>();
        presenter.attach(this);
    }

    private void setupToolbar() {
        setTitle("");
        setSupportActionBar(binding.toolbar);
        // A navigation tap runs onBackPressed after a 500 ms delay on the main looper rather than
        // at once.
        binding.toolbar.setNavigationOnClickListener(
                v -> new Handler(Looper.getMainLooper()).postDelayed(
                        () -> onBackPressed(),
                        500L
                )
        );
    }

    private void setupContent() {
        setupToolbar();
        binding.connectSbpButton.setOnClickListener(
                v -> presenter.onAgree(SbpAgreementActivity.this)
        );
        // In the light theme the agreement content is loaded exactly as received.
        String contentHtml = agreementMessage.getContent();
        // Dark theme: wrap the agreement text in a page with light text on a dark background
        if (AppUtils.isDarkTheme(this)) {
            contentHtml = "<html><head><style type=\"text/css\">" + "body{color: #fff; background-color: #121212;}"
                    + "</style></head><body>" + agreementMessage.getContent() + "</body></html>";
        }
        // A null base URL loads the content as a standalone page; the charset is given both in the
        // MIME type and as the encoding argument.
        binding.contentWebView
                .loadDataWithBaseURL(null, contentHtml, "text/html; charset=utf-8", "utf-8", null);
        // Links in the agreement open in the PDF viewer instead of the web view
        binding.contentWebView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Any exception from starting the viewer is only printed; the URL is still
                        // reported as handled below.
                        try {
                            Intent intent = new Intent(view.getContext(), PdfViewerActivity.class);
                            intent.putExtra("url", url);
                            SbpAgreementActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning true stops the WebView from loading the URL itself, so the
                        // agreement page stays in place even if the viewer fails to start.
                        return true;
                    }
                }
        );
        // Skip goes straight to proceedToNextScreen without involving the presenter.
        binding.skipSbpButton.setOnClickListener(
                v -> proceedToNextScreen()
        );
        // For "mineRel" the skip option is removed. Only the "sbp" flow can bypass the agreement.
        if (type.equals("mineRel")) {
            binding.skipSbpButton.setVisibility(View.GONE);
        }
        // In the dark theme the WebView's own background is set as well, in addition to the body
        // colour written into the HTML above.
        if (AppUtils.isDarkTheme(this)) {
            binding.contentWebView.setBackgroundColor(
                    ContextCompat.getColor(
                            this,
                            R.color.color711
                    )
            );
        }
    }

    /**
     * Only "sbp" and "mineRel" lead anywhere. For any other type nothing happens and this screen
     * stays open. Each branch finishes the activity after starting the next one.
     */
    @Override
    public void proceedToNextScreen() {
        // The two checks are independent rather than else-linked, but the type values exclude each
        // other, so at most one branch runs. For example, a type of "null" from a missing extra
        // runs neither.
        if (type.equals("sbp")) {
            Intent intent = new Intent(this, SbpActivity.class);
            intent.putExtra("dossierNumber", dossierNumber);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            finish();
        }
        if (type.equals("mineRel")) {
            Intent intent = new Intent(this, MineRelActivity.class);
            intent.putExtra("dossierNumber", dossierNumber);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            finish();
        }
    }
}
