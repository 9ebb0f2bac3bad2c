package ui.picker.callback;

/**
 * Told the positions each time a wheel of the options picker settles on another item (before
 * the user confirms).
 */
public interface RequestListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
