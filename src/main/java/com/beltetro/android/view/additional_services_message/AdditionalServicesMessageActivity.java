/*
 * Shows a message for a legal contract in a WebView and lets the user continue, acting as the
 * MessageView that a Presenter drives. When the session is incomplete, onCreate redirects to
 * AuthorizationActivity. Otherwise it builds the binding, attaches the presenter, resolves the
 * contract number and asks the presenter to load the message. The presenter answers through
 * showLoader, hideLoader, showHtml and finishScreen. The binding, presenter and
 * legalContractNumber fields are set only in onCreate's non-redirect path, and the later callbacks
 * read them from there.
 */
package com.beltetro.android.view.additional_services_message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import additionalservices.MessageView;
import additionalservices.Presenter;

import app.binding.AdditionalServicesMessageBinding;

import com.beltetro.android.R;
import com.beltetro.android.activity.AuthorizationActivity;
import com.beltetro.android.activity.BaseActivity;

import ui.stories.ViewVisibilityKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.AppUtils;
import app.util.SessionStore;

public final class AdditionalServicesMessageActivity extends BaseActivity implements MessageView {
    public static final Companion Companion = new Companion(null);
    /**
     * Null until onCreate inflates the layout; each reader throws
     * UninitializedPropertyAccessException instead of dereferencing null.
     */
    private AdditionalServicesMessageBinding binding;
    private Presenter<MessageView> presenter;
    /**
     * Resolved once in onCreate from the extra or the data URI, then passed unchanged to
     * loadMessage, onMessageShown and onContinue.
     */
    private String legalContractNumber;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Attaching this activity lets the presenter call back into the MessageView methods below; it
     * must run before any code that reads the presenter field, such as the OK listener and
     * loadMessage.
     */
    private final void initPresenter() {
        Presenter<MessageView> presenter = new Presenter<>();
        this.presenter = presenter;
        presenter.attachView(this);
    }

    private final void setupListeners() {
        AdditionalServicesMessageBinding additionalServicesMessageBinding = this.binding;
        if (additionalServicesMessageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            additionalServicesMessageBinding = null;
        }
        additionalServicesMessageBinding.okButton.setOnClickListener((view) -> onContinueClicked(AdditionalServicesMessageActivity.this, view));
    }

    /**
     * Back presses are ignored, so this tap is the user's route forward; it hands the activity as
     * context and the contract number to onContinue.
     */
    private static final void onContinueClicked(AdditionalServicesMessageActivity additionalServicesMessageActivity, View it) {
        Intrinsics.checkNotNullParameter(additionalServicesMessageActivity, "this$0");
        Presenter<MessageView> presenter = additionalServicesMessageActivity.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenter = null;
        }
        String legalContractNumber = additionalServicesMessageActivity.legalContractNumber;
        if (legalContractNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legalContractNumber");
            legalContractNumber = null;
        }
        presenter.onContinue(additionalServicesMessageActivity, legalContractNumber);
    }

    @Override
    public void finishScreen() {
      finish();
    }

    @Override
    public void showLoader() {
      AdditionalServicesMessageBinding additionalServicesMessageBinding = this.binding;
      if (additionalServicesMessageBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        additionalServicesMessageBinding = null;
      }
      // The loader layout comes from an included layout in the binding; hideLoader below hides the
      // same view.
      RelativeLayout relativeLayout = additionalServicesMessageBinding.loader.layout;
      Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.loader.loaderView");
      ViewVisibilityKt.show(relativeLayout);
    }

    @Override
    public void hideLoader() {
      AdditionalServicesMessageBinding additionalServicesMessageBinding = this.binding;
      if (additionalServicesMessageBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        additionalServicesMessageBinding = null;
      }
      RelativeLayout relativeLayout = additionalServicesMessageBinding.loader.layout;
      Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.loader.loaderView");
      ViewVisibilityKt.hide(relativeLayout);
    }

    /**
     * Left empty so the system back action does not close this screen; it closes only through the
     * finish calls in this class.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An incomplete session starts authorization in a fresh task that clears this one,
        // forwarding this intent's data URI to it; control then falls through to finish() below.
        if (SessionStore.INSTANCE.isSessionIncomplete()) {
            Intent intent = new Intent(this, AuthorizationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Uri data = this.getIntent().getData();
            intent.setData(data);
            this.startActivity(intent);
        } else {
            AdditionalServicesMessageBinding additionalServicesMessageBinding = AdditionalServicesMessageBinding.inflate(this.getLayoutInflater());
            Intrinsics.checkNotNullExpressionValue(additionalServicesMessageBinding, "inflate(layoutInflater)");
            this.setContentView(additionalServicesMessageBinding.getRoot());
            this.binding = additionalServicesMessageBinding;
            this.initPresenter();
            this.setupListeners();
            // The extra takes priority; a missing extra or a missing extras bundle becomes the
            // empty string, so the fallback below can test isEmpty.
            String extra_CONTRACT_NUMBER = "EXTRA_LEGAL_CONTRACT_NUMBER";
            Bundle extras = this.getIntent().getExtras();
            this.legalContractNumber = extras != null ? extras.getString(extra_CONTRACT_NUMBER) : null;
            String string = this.legalContractNumber;
            if (string == null) {
                string = "";
            }
            this.legalContractNumber = string;
            // Without an extra, the contract number is taken from the second path segment of the intent data.
            String contractNumber = string;
            // Example: data with path /contracts/4711 gives segments [contracts, 4711], so index 1
            // yields 4711; a path with fewer than two segments makes get(1) throw
            // IndexOutOfBoundsException.
            if (contractNumber.isEmpty() && this.getIntent().getData() != null) {
                Uri uri = this.getIntent().getData();
                Intrinsics.checkNotNull(uri);
                String pathSegment = uri.getPathSegments().get(1);
                Intrinsics.checkNotNullExpressionValue(pathSegment, "intent.data!!.pathSegments[1]");
                this.legalContractNumber = pathSegment;
            }

            CharSequence sequence = this.legalContractNumber;
            if (sequence == null) {
                Intrinsics.throwUninitializedPropertyAccessException("legalContractNumber");
                sequence = null;
            }
            // A number from either source starts loading and keeps the screen open; an empty
            // result skips the presenter and reaches finish().
            if (sequence.length() != 0) {
                Presenter<MessageView> presenter = this.presenter;
                Presenter<MessageView> presenterObject = null;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    presenter = null;
                }
                AdditionalServicesMessageActivity context = this;
                String legalContractNumber = this.legalContractNumber;
                if (legalContractNumber == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("legalContractNumber");
                } else {
                  presenterObject = presenter;
                  presenterObject.loadMessage(context, legalContractNumber);
                }
                return;
            }
        }

        // Reached both after the authorization redirect and when no contract number was found,
        // closing this screen in either case.
        this.finish();
    }

    @Override
    public void showHtml(String message) {
      // In dark theme the HTML fragment is wrapped in a full page whose style sets white text on a
      // near-black background; in light theme the message is loaded exactly as given.
      String prefix = "<html><head><style type=\"text/css\">body{color: #FFFFFF; background-color: #121212;}</style></head><body>";
      Intrinsics.checkNotNullParameter(message, "message");
        String formatedHtmlText = AppUtils.isDarkTheme(this) ? prefix + message + "</body></html>" : message;
        AdditionalServicesMessageBinding additionalServicesMessageBinding = this.binding;
        Presenter<MessageView> presenterObject = null;
        if (additionalServicesMessageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            additionalServicesMessageBinding = null;
        }
        // With a null base URL and a null history URL, the string is loaded as HTML content
        // decoded as UTF-8.
        additionalServicesMessageBinding.webView.loadDataWithBaseURL(null, formatedHtmlText, "text/html", "utf-8", null);
        additionalServicesMessageBinding = this.binding;
        if (additionalServicesMessageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            additionalServicesMessageBinding = null;
        }
        // The background colour is set after loading and is the same colour whatever the theme.
        additionalServicesMessageBinding.webView.setBackgroundColor(ContextCompat.getColor(this, R.color.color9));
        Presenter<MessageView> presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            presenter = null;
        }
        // The presenter is told the message was shown once the HTML has been handed to the
        // WebView, not once rendering finishes.
        AdditionalServicesMessageActivity context = this;
        String legalContractNumber = this.legalContractNumber;
        if (legalContractNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legalContractNumber");
        } else {
          presenterObject = presenter;
          presenterObject.onMessageShown(context, legalContractNumber);
        }
    }


    /**
     * Holds no members; the overload taking a DefaultConstructorMarker only delegates to the
     * private constructor and is what builds the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
