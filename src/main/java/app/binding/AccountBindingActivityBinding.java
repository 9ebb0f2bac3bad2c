/*
 * A hand-written binding: inflate builds the layout without a parent, and the constructor looks up
 * each child by id once and exposes it as a final field. The toolbar include goes through
 * ToolbarBinding, and the loader include is wrapped in Progress. None of these lookups is
 * null-checked, so a missing id leaves a field null instead of failing at inflation, and the error
 * shows up on first use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetro.android.R;
import com.beltetro.android.view.custom_view.SelectAccountView;

/**
 * View binding of layout activity_account_binding (AccountBindingActivity: the SBP merchant
 * subscriptions of one account).
 */
public final class AccountBindingActivityBinding {

    private final LinearLayout rootView;
    public final ToolbarBinding toolbarLayout;
    public final LinearLayout contentLayout;
    public final SelectAccountView accountView;
    public final EditText searchInput;
    public final RecyclerView bindingsList;
    public final TextView emptyView;
    public final Button scanQrButton;
    public final Button deleteAllButton;
    public final Progress progressLayout;

    private AccountBindingActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The include's root is passed to ToolbarBinding.bind as found, even if that lookup
        // returned null.
        toolbarLayout = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar_layout));
        contentLayout = rootView.findViewById(R.id.content_layout);
        accountView = rootView.findViewById(R.id.binding_account_view);
        searchInput = rootView.findViewById(R.id.binding_search_input);
        bindingsList = rootView.findViewById(R.id.bindings_list);
        emptyView = rootView.findViewById(R.id.bindings_empty_view);
        scanQrButton = rootView.findViewById(R.id.scan_qr_button);
        deleteAllButton = rootView.findViewById(R.id.delete_all_bindings_button);
        // findViewById is inferred as RelativeLayout here, so a loader root of any other type
        // fails with ClassCastException while the constructor runs.
        progressLayout = new Progress(rootView.findViewById(R.id.binding_progress_layout));
    }

    public static AccountBindingActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a container.
        View root = inflater.inflate(R.layout.activity_account_binding, null, false);
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        return new AccountBindingActivityBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /** The included loader (layout view_loader); {@code progress} is its root. */
    public static final class Progress {
        public final RelativeLayout progress;

        Progress(RelativeLayout progress) {
            this.progress = progress;
        }
    }
}
