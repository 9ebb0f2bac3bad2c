package ui.picker.callback;

import android.view.View;

/**
 * Sets up the picker's own layout (the one given to RequestBuilder.setRetry) once it is
 * inflated, e.g. wires its confirm button.
 */
public interface RequestErrorHandler {
    void customLayout(View v);
}
