/*
 * Each loadRequisites call runs one request on the io scheduler and reports to the attached view
 * on the main thread: showLoading on subscribe, then hideLoading and either showRequisites or an
 * ErrorHandler message.
 */
package requisites

import android.content.Context
import app.api.ApiServiceProvider
import app.util.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Loads the payment requisites of one dossier (A:getRequisites). */
class RequisitesPresenter<V : RequisitesView> {
    val disposables = CompositeDisposable()
    private var view: V? = null

    /**
     * Call this before loadRequisites; while view is null the loader and result calls are skipped,
     * though errors still reach ErrorHandler.
     */
    fun attachView(view: V) {
        this.view = view
    }

    fun loadRequisites(context: Context, dossierNumber: String) {
        disposables.add(
            ApiServiceProvider.INSTANCE.createService(context)
                .getRequisites(dossierNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading() }
                .subscribe({ response ->
                    view?.hideLoading()
                    view?.showRequisites(response)
                }, { error ->
                    view?.hideLoading()
                    // The trailing lambda is empty, so nothing more runs after the error message
                    // is shown.
                    ErrorHandler.INSTANCE.showError(error, context) {}
                })
        )
    }
}
