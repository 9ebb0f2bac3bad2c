/*
 * Filters the selected account's bindings by the current search text and hands the result back to
 * the activity. The activity's TextWatcher creates a new task for each debounced search. The
 * filtering runs on the Timer's thread, and the list update is posted back with runOnUiThread.
 */
package com.beltetro.android.view.account_binding_feature.account_binding;

import com.beltetro.android.api.pojo.response.Binding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

// Keeps the bindings whose organisation name starts with the search text and shows them on the UI thread.
public final class BindingSearchTask extends TimerTask {

    private final AccountBindingActivity activity;

    BindingSearchTask(AccountBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final String searchText = AccountBindingActivity.getBinding(activity).searchInput.getText().toString()
                .toLowerCase(Locale.getDefault());
        final ArrayList<Binding> bindingsSearchList = new ArrayList<>();
        List<Binding> currentBindings = AccountBindingActivity.getCurrentBindings(activity);
        for (Binding binding : currentBindings) {
            // Both strings are lowercased with the default locale. An empty search matches every
            // binding, and "ca" matches "Cafe Nord" but not "Big Cafe".
            if (binding.getOrgName().toLowerCase(Locale.getDefault()).startsWith(searchText)) {
                bindingsSearchList.add(binding);
            }
        }
        activity.runOnUiThread(() -> AccountBindingActivity.updateBindings(activity, bindingsSearchList));
    }
}
