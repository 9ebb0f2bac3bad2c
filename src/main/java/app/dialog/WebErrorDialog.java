package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.a_2;
import androidx.fragment.app.d_2;

import com.beltetro.android.R;

import hh.k_2;

import java.util.LinkedHashMap;
import java.util.Map;

import resources.ViewIds;

import oi.c_2;

import app.util.AppUtils;
import app.event.CollectionMessageEvent;

/**
 * Shows a title and an HTML message in a WebView. title and message must both be set before d2
 * runs, because the getters hand a null to k_2.q.
 */
public final class WebErrorDialog extends d_2 implements View.OnClickListener {

    public String message;
    public String title;
    /**
     * Only read in onDismiss. When it is true, a CollectionMessageEvent is posted on dismiss.
     */
    private boolean notifyOnDismiss;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    // Dismisses the dialog after a short delay.
    private static final void onCloseClick(final WebErrorDialog this$0, View view) {
        k_2.f(this$0, "this$0");
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                closeDialog(this$0);
            }
        },300L);
    }

    private static final void closeDialog(WebErrorDialog webErrorDialog) {
        webErrorDialog.j3();
    }


    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks up a view of the dialog's root view, caching it by id.
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View rootView = i1();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * When message is unset, "message" goes to k_2.q and null is returned.
     */
    public final String getMessage() {
        String str = this.message;
        if (str != null) {
            return str;
        }
        k_2.q("message");
        return null;
    }

    public final String getTitle() {
        String str = this.title;
        if (str != null) {
            return str;
        }
        k_2.q("title");
        return null;
    }

    /**
     * Builds and returns a separate dialog. The fields of the receiver are left untouched.
     */
    public final WebErrorDialog newInstance(String title, String message) {
        k_2.f(title, "title");
        k_2.f(message, "message");
        WebErrorDialog webErrorDialog = new WebErrorDialog();
        webErrorDialog.setTitle(title);
        webErrorDialog.setMessage(message);
        return webErrorDialog;
    }

    public final void setMessage(String str) {
        k_2.f(str, "<set-?>");
        this.message = str;
    }

    @Override
    public View I1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        k_2.f(inflater, "inflater");
        return inflater.inflate(R.layout.web_view_error_dialog, container);
    }

    public final void setTitle(String str) {
        k_2.f(str, "<set-?>");
        this.title = str;
    }

    @Override
    public void L1() {
        super.L1();
        clearViewCache();
    }

    @Override
    public void d2(View view, Bundle savedInstanceState) {
        k_2.f(view, "view");
        WebView webView = (WebView) findCachedView(ViewIds.webview);
        WebSettings settings = webView.getSettings();
        k_2.e(settings, "webview.getSettings()");
        settings.setJavaScriptEnabled(true);
        Context context = view.getContext();
        k_2.e(context, "view.context");
        // In dark theme the message is wrapped in an HTML page with white text on #121212 before
        // it is loaded.
        if (AppUtils.isDarkTheme(context)) {
            setMessage("<html><head><style type=\"text/css\">body{color: #fff; background-color: #121212;}</style></head><body>" + getMessage() + "</body></html>");
        }
        // No base URL or history URL is given. The content is loaded as text/html in UTF-8.
        webView.loadDataWithBaseURL(null, getMessage(), "text/html", "utf-8", null);
        Context context2 = view.getContext();
        k_2.e(context2, "view.context");
        // The WebView's own background is set here, separately from the page's CSS body colour.
        if (AppUtils.isDarkTheme(context2)) {
            webView.setBackgroundColor(a_2.c(view.getContext(), R.color.color711));
        }
        ((TextView) findCachedView(ViewIds.errorTitle)).setText(getTitle());
        ((TextView) findCachedView(ViewIds.errorCloseButton)).setOnClickListener(view1 -> onCloseClick(this, view1));
        super.d2(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        j3();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        k_2.f(dialog, "dialog");
        // The event is posted before super.onDismiss, and only when notifyOnDismiss is true.
        if (this.notifyOnDismiss) {
            c_2.c().l(new CollectionMessageEvent());
        }
        super.onDismiss(dialog);
    }
}
