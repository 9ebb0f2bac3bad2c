package com.beltetro.android.view.sber_service_agreement;

import android.os.Bundle;

import com.beltetro.android.activity.BaseActivity;

import app.binding.SberServiceAgreementBinding;
import app.pdf.loader.PdfLoadTask;
import app.pdf.loader.PropertyPresenter;
import app.pdf.loader.PropertyView;

/**
 * The agreement for the bank's services through Sber, opened by the main screen when the settings
 * say sberAgreement = "NOT_ABLE". The agreement PDF address is a backend property, shown in the
 * PDF view; "accept" posts the agreement (POST settings/agreements/sber) and closes the screen once
 * it is accepted, "later" just closes it.
 */
public final class SberServiceAgreementActivity extends BaseActivity implements PropertyView {
    /** Backend property holding the agreement PDF address (name inferred, not in the code). */
    static final String AGREEMENT_PROPERTY = "sber-service-agreement-url";

    private SberServiceAgreementBinding binding;
    private PropertyPresenter<PropertyView> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SberServiceAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new PropertyPresenter<>();
        presenter.attachView(this);
        binding.postRelativeLayout.setOnClickListener(view -> presenter.loadProperties(this));
        binding.laterRelativeLayout.setOnClickListener(view -> finish());
        presenter.loadLink(this, AGREEMENT_PROPERTY);
    }

    @Override
    public void showPropertyValue(String value) {
        PdfLoadTask.Factory.create(binding.pdfView, binding.loader.layout).execute(value);
    }

    @Override
    public void onRefreshComplete() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        handlePause();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
