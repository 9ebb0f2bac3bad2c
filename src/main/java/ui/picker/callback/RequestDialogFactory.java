package ui.picker.callback;

import android.view.View;

/**
 * Told the chosen positions when the user confirms an options picker (RequestHolder): one index
 * per wheel (unused wheels give 0) and the view that confirmed.
 */
public interface RequestDialogFactory {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
