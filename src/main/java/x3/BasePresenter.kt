/*
 * Fetches the named dictionaries from the API off the main thread. It stores the response in data
 * before telling the attached view, which reads it from there in onDataLoaded. Subclasses share
 * disposables, and the view stays attached until replaced, since nothing here detaches it.
 */
package x3

import android.content.Context
import app.api.ApiServiceProvider
import app.util.ErrorHandler
import com.beltetro.android.api.pojo.response.DictionariesResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads the dictionaries of the first application step (A:getDictionaries, e.g.
 * "marital-status") and keeps the answer in data.
 */
open class BasePresenter<V : CreditRequestView> {
    val disposables = CompositeDisposable()
    /**
     * lateinit, so reading data before the first successful load throws.
     */
    lateinit var data: DictionariesResponse
    private var view: V? = null

    fun attachView(view: V) {
        this.view = view
    }

    /**
     * Each call overwrites data, so with two loads in flight the response that arrives later wins.
     */
    fun load(context: Context, dictionaries: String) {
        disposables.add(
            ApiServiceProvider.INSTANCE.createService(context)
                .getDictionaries(dictionaries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showProgress() }
                .subscribe({ response ->
                    data = response
                    view?.hideProgress()
                    view?.onDataLoaded()
                }, { error ->
                    view?.hideProgress()
                    ErrorHandler.INSTANCE.showError(error, context) {}
                })
        )
    }
}
