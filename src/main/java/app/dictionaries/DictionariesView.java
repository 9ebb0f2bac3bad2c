/*
 * Callbacks that DictionariesPresenter calls on the main thread when a dictionaries request
 * finishes.
 */
package app.dictionaries;

import com.beltetro.android.api.pojo.response.DictionariesResponse;

import java.text.ParseException;

public interface DictionariesView {
    void hideProgress();

    void onDictionariesReady() throws ParseException;

    void showDictionaries(DictionariesResponse dictionariesResponse);
}
