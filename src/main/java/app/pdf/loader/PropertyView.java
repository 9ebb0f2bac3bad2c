/*
 * Callbacks that PropertyPresenter calls on the main thread with request results.
 */
package app.pdf.loader;

public interface PropertyView {
    void showPropertyValue(String value);

    void onRefreshComplete();
}
