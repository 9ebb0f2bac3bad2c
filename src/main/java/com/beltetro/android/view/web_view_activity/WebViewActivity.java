/*
 * Shows a page in a WebView. onCreate reads the "title" and "requestParameter" extras, puts the
 * title in the toolbar, and asks a PropertiesPresenter to load the property; showProperty, the
 * PropertiesView callback, loads a given URL into the WebView. File uploads from the page go
 * through a WebChromeClient that keeps the page's callback in fc and starts a chooser with request
 * code 100, and onActivityResult hands the chosen files back and clears fc. The presenter is
 * attached in onCreate and detached in onDestroy.
 */
package com.beltetro.android.view.web_view_activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.beltetro.android.activity.BaseActivity;

import app.properties.PropertiesPresenter;
import app.properties.PropertiesView;

import com.beltetro.android.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WebViewActivity extends BaseActivity implements PropertiesView {

    public static final Companion companion = new Companion(null);
    
    /**
     * Keyed by view id. Only views that were found are stored, so a missing id is searched again
     * on every call.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap();
    private String requestParameter;
    private PropertiesPresenter<PropertiesView> webViewPresenter;
    private String property_title;
    /**
     * Holds at most one pending file-chooser callback. It is set in onShowFileChooser and cleared
     * once a result is delivered or the chooser fails to launch.
     */
    private ValueCallback<Uri[]> fc;

    /**
     * Static accessors that let the anonymous chrome client read fc, taking the activity
     * explicitly.
     */
    public static final ValueCallback getFileCallback(WebViewActivity activity) {
        return activity.fc;
    }

    public static final void setFileCallback(WebViewActivity activity, ValueCallback callback) {
        activity.fc = callback;
    }

    private void initPresenter() {
        webViewPresenter = new PropertiesPresenter<>();
        webViewPresenter.attachView(this);
    }

    /**
     * The navigation click posts onBackPressed to the main looper 300 ms later instead of calling
     * it at once.
     */
    private void setToolbar() {
        setSupportActionBar((Toolbar) getCachedView(R.id.toolbar));

        ((Toolbar) getCachedView(R.id.toolbar)).setNavigationOnClickListener(view -> new Handler(Looper.getMainLooper()).postDelayed(WebViewActivity.this::onBackPressed, 300));

    }


    //----------------------------------------------------implements PropertiesView
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProperty(@NonNull String url) {
        ((WebView) getCachedView(R.id.webview)).loadUrl(url);
    }


    public static final class Companion {


        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    /**
     * Returns null when the layout has no view with this id. Callers cast and dereference the
     * result unchecked, so every id they pass must exist in activity_web_view.
     */
    public View getCachedView(int id){
        Map<Integer, View> map = _$_findViewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                map.put(Integer.valueOf(id), findViewById);
                view = findViewById;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 100, the one onShowFileChooser uses, is handled. Other results are
        // ignored.
        if (i != 100) {
            return;
        }
        if (this.fc == null) {
            return;
        }
        // parseResult yields null for a result other than RESULT_OK, which tells the page the pick
        // was cancelled. Clearing fc afterwards stops a later chooser from releasing a callback
        // that was already answered.
        this.fc.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(i2, intent));
        this.fc = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the custom animation applies to this finishing activity.
        overridePendingTransition(com.beltetro.android.R.anim.anim_back_activity, com.beltetro.android.R.anim.slide_in_up_close);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.beltetro.android.R.layout.activity_web_view);
        initPresenter();
        setToolbar();
        // String.valueOf turns a missing extra into the text "null", so the toolbar then shows
        // "null" instead of failing.
        property_title = String.valueOf(getIntent().getStringExtra("title"));
        // Clears the action bar's own title so only toolbarTitle shows text.
        setTitle(null);
        ((TextView) getCachedView(R.id.toolbarTitle)).setText(property_title);

        requestParameter = String.valueOf(getIntent().getStringExtra("requestParameter"));

        webViewPresenter.loadProperty(this, requestParameter);

        WebSettings webViewSettings = ((WebView) getCachedView(R.id.webview)).getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        // Keeps only the night-mode bits of uiMode. Force dark is applied only in night mode on
        // API 29 and above.
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES && Build.VERSION.SDK_INT >= 29){
            webViewSettings.setForceDark(WebSettings.FORCE_DARK_ON);
        }

        ((WebView) getCachedView(R.id.webview)).setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // A pending chooser callback must be released before a new one is taken
                if (WebViewActivity.getFileCallback(WebViewActivity.this) != null) {
                    // Answering the old callback with null cancels it before the new one is
                    // stored.
                    WebViewActivity.getFileCallback(WebViewActivity.this).onReceiveValue(null);
                    WebViewActivity.setFileCallback(WebViewActivity.this, null);
                }
                WebViewActivity.setFileCallback(WebViewActivity.this, valueCallback);
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 100);
                    // Returning true tells the WebView this activity now owns the callback.
                    return true;
                } catch (ActivityNotFoundException unused) {
                    // Returning false tells the WebView the callback was not taken, so fc must not
                    // keep it.
                    WebViewActivity.setFileCallback(WebViewActivity.this, null);
                    Toast.makeText(getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        });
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
    protected void onDestroy() {
        // Detaches the presenter before the activity is torn down.
        webViewPresenter.detachView();
        super.onDestroy();
    }

}
