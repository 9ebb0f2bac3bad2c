/*
 * Callbacks the properties presenter drives: a progress indicator and one loaded value.
 */
package app.properties;

public interface PropertiesView {

    void showProgress();

    void hideProgress();

    void showProperty(String value);

}
