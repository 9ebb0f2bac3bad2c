/*
 * Shows a confirmation screen after a document upload, built from four string extras read in
 * onCreate: a contract number, an upload type, an email and a phone. onCreate stores them and then
 * calls setupViews, which fills two text templates with the email and phone and shows a notice
 * only when the upload type equals "KASCO". The single button clears the task's activities, opens
 * the main screen and posts a DossierClosedEvent carrying the contract number on the default
 * EventBus.
 */
package com.beltetro.android.view.load_documents.load_documents_success;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beltetro.android.R;
import com.beltetro.android.activity.BaseActivity;
import com.beltetro.android.activity.MainScreenActivity;

import event.DossierClosedEvent;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;



import ui.stories.ViewVisibilityKt;

public final class LoadDocumentSuccessActivity extends BaseActivity {
    public static final Companion2 Companion = new Companion2(null);
    /**
     * Maps layout ids to views found through findCachedView. It starts empty and nothing in this
     * class clears it, so each id that resolves is searched for at most once per instance.
     */
    public Map<Integer, View> viewCache;
    /**
     * Set once from a required intent extra in onCreate before setupViews reads it. A read before
     * that assignment throws UninitializedPropertyAccessException, as the null checks below show;
     * the same holds for the three fields that follow.
     */
    private String legalContractNumber;

    private String uploadType;

    private String email;
    private String phone;

    public LoadDocumentSuccessActivity() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    // Looks up a view by id once and caches it.
    public View findCachedView(int id) {
        View cachedView = viewCache.get(id);
        // Ids that findViewById cannot resolve are not stored, so the method returns null and a
        // later call searches again.
        if (cachedView == null) {
            View newView = findViewById(id);
            if (newView != null) {
                viewCache.put(id, newView);
                cachedView = newView;
            } else {
                cachedView = null;
            }
        }
        return cachedView;
    }

    /**
     * Click handler for the single button. finishAffinity closes this activity and those below it
     * in the same task before the main screen starts, so back does not return here. The event is
     * posted after the new activity has been requested.
     */
    private static final void goToMainScreen(LoadDocumentSuccessActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finishAffinity();
        activity.startActivity(new Intent(activity, MainScreenActivity.class));
        String contractNumber = activity.legalContractNumber;
        if (contractNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legalContractNumber");
            contractNumber = null;
        }
        DossierClosedEvent closureEvent = new DossierClosedEvent(contractNumber);
        EventBus.getDefault().post(closureEvent);
    }

    public final void setupViews() {
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
        LoadDocumentSuccessActivity loadDocumentSuccessActivity = this;
        Button button = (Button) findCachedView(R.id.btn_go_to_main_screen);
        // The lambda captures the local copy of this and hands it to the static handler together
        // with the clicked view.
        button.setOnClickListener((view) -> goToMainScreen(loadDocumentSuccessActivity, view));
        String type = uploadType;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uploadType");
            type = null;
        }
        // areEqual with the literal first does not throw on null, and the match is exact and
        // case-sensitive. Any other value hides the notice, so its visibility is set explicitly in
        // both branches.
        if (Intrinsics.areEqual("KASCO", type)) {
            TextView textView = (TextView) findCachedView(R.id.kasco_uploaded_notice);
            Intrinsics.checkNotNullExpressionValue(textView, "kasco_uploaded_notice");
            ViewVisibilityKt.show(textView);
        } else {
            TextView textView2 = (TextView) findCachedView(R.id.kasco_uploaded_notice);
            Intrinsics.checkNotNullExpressionValue(textView2, "kasco_uploaded_notice");
            ViewVisibilityKt.hide(textView2);
        }
        TextView textView = (TextView) findCachedView(R.id.tv_email_title);
        String emailValue = email;
        if (emailValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("email");
            emailValue = null;
        }
        // The email becomes the format argument of the email_success_text resource; the phone is
        // used the same way with success_text below.
        String string = this.getString(R.string.email_success_text, emailValue);
        textView.setText(string);
        TextView textView2 = (TextView) findCachedView(R.id.tv_success_hint);
        String phoneValue = phone;
        if (phoneValue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("phone");
            phoneValue = null;
        }
        String string2 = getString(R.string.success_text, phoneValue);
        textView2.setText(string2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_load_file);
        // Each extra is required: checkNotNull throws NullPointerException when the intent lacks
        // it. A caller must therefore supply LEGAL_CONTRACT_NUMBER, UPLOADED_TYPE, EMAIL and PHONE
        // before this screen starts.
        String stringExtra = getIntent().getStringExtra("LEGAL_CONTRACT_NUMBER");
        Intrinsics.checkNotNull(stringExtra);
        legalContractNumber = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("UPLOADED_TYPE");
        Intrinsics.checkNotNull(stringExtra2);
        uploadType = stringExtra2;
        String stringExtra3 = getIntent().getStringExtra("EMAIL");
        Intrinsics.checkNotNull(stringExtra3);
        email = stringExtra3;
        String stringExtra4 = getIntent().getStringExtra("PHONE");
        Intrinsics.checkNotNull(stringExtra4);
        phone = stringExtra4;
        // setupViews has to run after setContentView and after all four fields are stored, because
        // it finds views in the inflated layout and reads every field.
        setupViews();
    }

    public static final class Companion2 {
        private Companion2() {
        }

        public Companion2(DefaultConstructorMarker marker) {
            this();
        }
    }
}
