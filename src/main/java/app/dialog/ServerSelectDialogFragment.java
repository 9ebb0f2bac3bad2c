package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beltetro.android.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;



import app.util.ApiConfig;

/**
 * Switches API endpoints. Each choice rewrites the base URL and logging flag on the shared
 * ApiConfig.INSTANCE 300 ms after the tap, then calls dismiss.
 */
public final class ServerSelectDialogFragment extends DialogFragment implements View.OnClickListener {

    public ServerSelectDialogFragment() {
        super();
    }

    private static final void onDevServerClicked(ServerSelectDialogFragment this_, View it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        // The no-argument Handler takes the calling thread's looper. Click listeners run on the
        // main thread, so this is the main looper.
        Handler handler = new Handler();
        handler.postDelayed(() -> useDevServer(this_), 300);
    }

    private static final void useDevServer(ServerSelectDialogFragment this_) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        // Point the API at the development server
        ApiConfig cfg = ApiConfig.INSTANCE;
        cfg.setBaseUrl("http://dev-server.example:9091/api/public/");
        // The development target runs with logging off, and UAT with logging on.
        cfg.setLoggingEnabled(Boolean.FALSE);

        this_.dismiss();
    }

    private static final void onUatServerClicked(ServerSelectDialogFragment this_, View it) {
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Handler handler = new Handler();
        handler.postDelayed(() -> useUatServer(this_), 300);
    }

    private static final void useUatServer(ServerSelectDialogFragment this_) {
        Intrinsics.checkNotNullParameter(this_, "this$0");

        // Point the API at the UAT server
        ApiConfig cfg = ApiConfig.INSTANCE;
        // The setting lives on the singleton, not on this dialog, so it stays in effect after the
        // dialog is gone.
        cfg.setBaseUrl("https://uat-server.example/api/public/");
        cfg.setLoggingEnabled(Boolean.TRUE);

        this_.dismiss();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();


    public void clearViewCache() {
        this.viewCache.clear();
    }


    // Finds a view in the fragment's root view and caches it by id
    public View findCachedView(int resId) {
        View view = this.viewCache.get(resId);
        if (view != null) {
            return view;
        }

        // A null result is returned but never cached. That happens when getView() gives null or the id
        // is absent, and a later call looks again.
        View root = getView();
        if (root != null) {
            view = root.findViewById(resId);
            if (view != null) {
                this.viewCache.put(resId, view);
                return view;
            }
        }

        return null;
    }


    public final ServerSelectDialogFragment newInstance() {
        return new ServerSelectDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        return inflater.inflate(R.layout.select_server_dialog,container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both ids below must exist in select_server_dialog. Otherwise findCachedView returns null
        // and the setOnClickListener call throws NullPointerException.
        Intrinsics.checkNotNullParameter(view, "view");

        ((TextView) this.findCachedView(R.id.devServerText)).setOnClickListener((it) -> onDevServerClicked(this, it));
        ((TextView) this.findCachedView(R.id.uatServerText)).setOnClickListener((it) -> onUatServerClicked(this, it));

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}
