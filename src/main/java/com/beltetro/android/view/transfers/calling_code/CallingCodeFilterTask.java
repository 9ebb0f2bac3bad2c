package com.beltetro.android.view.transfers.calling_code;

import com.beltetro.android.api.pojo.response.CallingCodesDictionaryRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

// Filters the loaded calling codes by the search text and renders the result on the UI thread.
public final class CallingCodeFilterTask extends TimerTask {
    private final CallingCodeActivity activity;

    CallingCodeFilterTask(CallingCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This is called on the Timer thread, but the work is posted to the UI thread, where the
        // loaded calling codes and the views are changed. The query is lowercased with Locale.ROOT,
        // as are values, but keys are compared as stored.
        activity.runOnUiThread(() -> {
            String text = activity.binding.searchEditText.getText().toString().toLowerCase(Locale.ROOT);
            Collection<CallingCodesDictionaryRow> filteredCallingCodes = new ArrayList<>();
            for (CallingCodesDictionaryRow callingCode : activity.callingCodes) {
                if (StringsKt.contains(callingCode.getKey(), text, false)
                        || StringsKt.contains(callingCode.getValue().toLowerCase(Locale.ROOT), text, false)) {
                    filteredCallingCodes.add(callingCode);
                }
            }
            List<CallingCodesDictionaryRow> updatedCallingCodes = CollectionsKt.toList(filteredCallingCodes);

            // Views may only be touched on the UI thread, where this block runs.
            activity.renderCallingCodes(updatedCallingCodes);
        });
    }
}
