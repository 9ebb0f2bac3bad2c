package additionalservices;

/**
 * The calls additionalservices.Presenter makes on the additional-services message screen.
 */
public interface MessageView {
    void showLoader();

    void hideLoader();

    /** Shows the document's HTML. */
    void showHtml(String message);

    void finishScreen();
}
