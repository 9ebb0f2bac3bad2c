package app.dictionaries2;

/**
 * Screen callbacks for DictionariesPresenter. Every request failure calls hideLoading.
 */
public interface DictionariesView {
    void onCreditApplicationSent();

    void hideLoading();

    void onDictionariesLoaded();

}
