/*
 * Fetches the dictionaries named by the given string, stores the response and then tells the view.
 * Subscriptions collect in a composite that only compositeDisposable() exposes, and nothing here
 * disposes them.
 */
package app.presenter

import android.content.Context
import app.api.ApiServiceProvider
import app.util.ErrorHandler
import com.beltetro.android.api.pojo.response.DictionariesResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the dictionary of the second application step (A:getDictionaries, "dwelling-type");
 * dictionaryResponse() is valid once the view got onViewReady.
 */
class CreditRequestPresenter<V : CreditRequestView> {
    private val disposables = CompositeDisposable()
    /**
     * Until a load succeeds, dictionaryResponse() throws UninitializedPropertyAccessException.
     */
    private lateinit var response: DictionariesResponse
    private var view: V? = null

    fun attachView(view: V) {
        this.view = view
    }

    fun compositeDisposable(): CompositeDisposable = disposables

    fun dictionaryResponse(): DictionariesResponse = response

    fun loadDictionary(context: Context, dictionaries: String) {
        disposables.add(
            ApiServiceProvider.INSTANCE.createService(context)
                .getDictionaries(dictionaries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    response = result
                    view?.onLoadingFinished()
                    // response is assigned before this call, so onViewReady can read
                    // dictionaryResponse().
                    view?.onViewReady()
                }, { error ->
                    view?.onLoadingFinished()
                    // The failure path never calls onViewReady and leaves response as it was.
                    ErrorHandler.INSTANCE.showError(error, context) {}
                })
        )
    }
}
