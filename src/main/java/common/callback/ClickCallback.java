package common.callback;

/**
 * Handlers for three actions: cancel, reset and submit. Implementers must provide all three.
 */
public interface ClickCallback {
    void onCancel();

    void onReset();

    void onSubmit();
}
