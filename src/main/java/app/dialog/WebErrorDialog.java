/*
 * Shows an error as a title over an HTML body in a WebView, with one close button that dismisses
 * the dialog 300 ms after the tap. newInstance fills title and message. onSaveInstanceState writes
 * both into the Bundle, and onCreate reads them back only into fields that are still null, so a
 * dialog the system rebuilds keeps its text. onViewCreated wraps the message in a dark page when
 * the theme is dark, loads it, sets the title and wires the button. Looked-up views are cached
 * until onDestroyView, and onDismiss posts CollectionMessageEvent only when notifyOnDismiss is
 * true.
 */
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;



import org.greenrobot.eventbus.EventBus;

import app.util.AppUtils;
import app.event.CollectionMessageEvent;

/**
 * Shows a title and an HTML message in a WebView. title and message must both be set before onViewCreated
 * runs, because the getters hand a null to Intrinsics.throwUninitializedPropertyAccessException.
 */
public final class WebErrorDialog extends DialogFragment implements View.OnClickListener {

    public String message;
    public String title;
    /**
     * Read only in onDismiss, where it decides whether CollectionMessageEvent is posted.
     */
    private boolean notifyOnDismiss;

    /**
     * Maps a view id to its looked-up view; it is tied to the current view hierarchy, so
     * onDestroyView empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    // Dismisses the dialog after a short delay.
    private static final void onCloseClick(final WebErrorDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The no-argument Handler uses the looper of the thread that creates it, here the thread
        // delivering the click, so the dismiss runs on that thread after 300 ms.
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                closeDialog(this$0);
            }
        },300L);
    }

    private static final void closeDialog(WebErrorDialog webErrorDialog) {
        webErrorDialog.dismiss();
    }


    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks up a view of the dialog's root view, caching it by id.
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        // Misses are not stored, so a later call searches again; null is returned when getView()
        // is null or the id is not in the layout.
        if (view == null) {
            View rootView = getView();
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
     * When message is unset, "message" goes to Intrinsics.throwUninitializedPropertyAccessException and null is returned.
     */
    public final String getMessage() {
        String str = this.message;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("message");
        return null;
    }

    /**
     * Same pattern as getMessage: an unset title goes to
     * Intrinsics.throwUninitializedPropertyAccessException.
     */
    public final String getTitle() {
        String str = this.title;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("title");
        return null;
    }

    /**
     * Called on an existing instance, but builds and returns a separate dialog and leaves the
     * receiver unchanged.
     */
    public final WebErrorDialog newInstance(String title, String message) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        WebErrorDialog webErrorDialog = new WebErrorDialog();
        webErrorDialog.setTitle(title);
        webErrorDialog.setMessage(message);
        return webErrorDialog;
    }

    public final void setMessage(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.message = str;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.web_view_error_dialog, container);
    }

    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values already set by newInstance take priority over saved ones; getString gives null
        // for a missing key, which leaves the field null.
        if (savedInstanceState != null) {
            if (this.message == null) {
                this.message = savedInstanceState.getString("message");
            }
            if (this.title == null) {
                this.title = savedInstanceState.getString("title");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the fields directly rather than through the getters, so an unset field is stored
        // as null instead of going to the throwing getters.
        outState.putString("message", this.message);
        outState.putString("title", this.title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        WebView webView = (WebView) findCachedView(R.id.webview);
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webview.getSettings()");
        settings.setJavaScriptEnabled(true);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "view.context");
        // In a dark theme the message becomes a full HTML page whose body style sets text and
        // background colors; setMessage stores that page, so the next getMessage loads it.
        if (AppUtils.isDarkTheme(context)) {
            setMessage("<html><head><style type=\"text/css\">body{color: #fff; background-color: #121212;}</style></head><body>" + getMessage() + "</body></html>");
        }
        // A null base URL and a null history URL load the HTML string directly, declared as
        // text/html in UTF-8.
        webView.loadDataWithBaseURL(null, getMessage(), "text/html", "utf-8", null);
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "view.context");
        // The WebView's own background is also set to the theme color resource, which shows around
        // or before the page content.
        if (AppUtils.isDarkTheme(context2)) {
            webView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.color711));
        }
        ((TextView) findCachedView(R.id.errorTitle)).setText(getTitle());
        ((TextView) findCachedView(R.id.errorCloseButton)).setOnClickListener(view1 -> onCloseClick(this, view1));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // When notifyOnDismiss is false, nothing is posted and only the framework dismiss runs.
        if (this.notifyOnDismiss) {
            EventBus.getDefault().post(new CollectionMessageEvent());
        }
        super.onDismiss(dialog);
    }
}
