/*
 * Presenter for the SBP screen that makes five kinds of backend calls through ApiFacade and
 * forwards each outcome to a weakly held SbpView. Each public load or check method subscribes on
 * the IO scheduler, delivers on the Android main thread and adds its subscription to one
 * CompositeDisposable, so detach cancels every pending call at once. Success handlers pass the
 * response, or one field of it, to the view. Error handlers separate HTTP failures, whose message
 * comes from the error body, from other failures, which go to ErrorHandler. Every callback looks
 * the view up again and skips it once it is gone or detach has cleared it.
 */
package app.sbp5

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import app.api.ApiFacade
import app.api.ApiServiceProvider
import app.util.AppUtils
import app.util.ErrorHandler
import com.beltetro.android.api.pojo.requests.CheckSbpTransactionRequest
import com.beltetro.android.api.pojo.requests.GetBanksRequest
import com.beltetro.android.api.pojo.response.ComissionResponse
import com.beltetro.android.api.pojo.response.ErrorResponse
import com.beltetro.android.api.pojo.response.DraraLioResponse
import com.beltetro.android.api.pojo.response.VelriZaResponse
import com.beltetro.android.api.pojo.response.SbpCheckTransactionResponse
import com.beltetro.android.api.pojo.response.SbpDefaultBankResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.HttpException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.math.BigDecimal

class SbpPresenter(sbpView: SbpView, context: Context) {
    /**
     * Held weakly so a pending request does not keep the view alive; each callback re-reads it and
     * does nothing on null.
     */
    private val viewRef: WeakReference<SbpView> = WeakReference<SbpView>(sbpView)
    private val repository: ApiFacade = ApiServiceProvider.INSTANCE.createService(context)
    private val disposables: CompositeDisposable
    private val appContext: Context

    init {
        disposables = CompositeDisposable()
        appContext = context
    }

    /**
     * The view is cleared first so no late callback reaches it, then all subscriptions are
     * disposed; a disposed CompositeDisposable disposes anything added later, so load calls made
     * after detach never deliver.
     */
    fun detach() {
        viewRef.clear()
        disposables.dispose()
    }

    fun loadBanks() {
        val disposable: Disposable = repository.getVelriZa()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ banksResponse: VelriZaResponse -> this.onBanksLoaded(banksResponse) }) { throwable: Throwable ->
                this.onBanksError(
                    throwable
                )
            }
        disposables.add(disposable)
    }

    fun loadAccounts() {
        val disposable: Disposable = repository.getDraraLioCurrent()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ accountsResponse: DraraLioResponse -> this.onAccountsLoaded(accountsResponse) }) { throwable: Throwable ->
                this.onAccountsError(
                    throwable
                )
            }
        disposables.add(disposable)
    }

    /**
     * The amount goes to the repository unchanged; a failure ends in onCommissionError, which also
     * disables the button.
     */
    fun loadCommission(amount: BigDecimal) {
        val disposable: Disposable = repository.getCommission(amount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ commissionResponse: ComissionResponse ->
                this.onCommissionLoaded(
                    commissionResponse
                )
            }) { throwable: Throwable ->
                this.onCommissionError(
                    throwable
                )
            }
        disposables.add(disposable)
    }

    fun loadDefaultBank(phone: String) {
        // The request carries the receiver phone plus device info; the SDK data is written into
        // the device info object set on the step before, so those two steps cannot swap.
        val request = GetBanksRequest()
        request.setReceiverPhoneNumber(phone)
        request.setDeviceInfo(AppUtils.buildDeviceInfo(appContext))
        request.getDeviceInfo().setMobileSdkData(AppUtils.collectDeviceInfo(appContext))

        val disposable: Disposable = repository.getSbpDefaultBank(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ defaultBankResponse: SbpDefaultBankResponse ->
                this.onDefaultBankLoaded(
                    defaultBankResponse
                )
            }) { throwable: Throwable ->
                this.onDefaultBankError(
                    throwable
                )
            }
        disposables.add(disposable)
    }

    private fun onDefaultBankLoaded(response: SbpDefaultBankResponse) {
        // A null defaultBankMemberId only skips setDefaultBankId; onBankLoaded and hideProgress
        // still run, so the screen leaves its progress state either way.
        if (response.defaultBankMemberId != null) {
            val view: SbpView? = viewRef.get()
            if (view != null) {
                view.setDefaultBankId(response.defaultBankMemberId)
            }
        }


        val view: SbpView? = viewRef.get()
        if (view != null) {
            view.onBankLoaded()
        }

        viewRef.get()?.hideProgress()
    }

    private fun onDefaultBankError(throwable: Throwable) {
        // Progress is hidden before any error is shown, as on the success path.
        viewRef.get()?.hideProgress()


        // An HttpException is turned into message text for the view by ErrorHandler; any other
        // throwable goes to ErrorHandler's own display with an empty callback.
        if (throwable is HttpException) {
            viewRef.get()
                ?.showError(ErrorHandler.INSTANCE.parseErrorMessage(throwable, appContext))
        } else {
            ErrorHandler.INSTANCE.showError(throwable, appContext) {}
        }
    }

    private fun onBanksLoaded(response: VelriZaResponse) {
        viewRef.get()?.showBanks(response)
    }

    private fun onBanksError(throwable: Throwable) {
        // Same split as the default bank error path, but no progress is hidden here.
        if (throwable is HttpException) {
            viewRef.get()
                ?.showError(ErrorHandler.INSTANCE.parseErrorMessage(throwable, appContext))
        } else {
            ErrorHandler.INSTANCE.showError(throwable, appContext) {}
        }
    }

    private fun onAccountsLoaded(response: DraraLioResponse) {
        // Only the accounts list of the response reaches the view.
        viewRef.get()?.showAccounts(response.accounts)
    }

    private fun onAccountsError(throwable: Throwable) {
        if (throwable is HttpException) {
            viewRef.get()
                ?.showError(ErrorHandler.INSTANCE.parseErrorMessage(throwable, appContext))
        } else {
            ErrorHandler.INSTANCE.showError(throwable, appContext) {}
        }
    }

    private fun onCommissionLoaded(response: ComissionResponse) {
        // Only feeAmount is passed on; the presenter does not re-enable the button here.
        viewRef.get()?.showCommission(response.feeAmount)
    }

    private fun onCommissionError(throwable: Throwable) {
        try {
            // A non-HTTP throwable yields a null JSON string, for which Gson returns null, so it
            // also lands in the general handler.
            val serializer = Gson()
            // A missing error body goes to the general error handler, one that fails to parse ends up in the
            // JsonSyntaxException catch below, and either way the field error is skipped.
            val errorResponse: ErrorResponse? = serializer.fromJson(
                (throwable as? HttpException)?.response()?.errorBody()
                    ?.string(), ErrorResponse::class.java
            )
            // error code 400301 goes to the field, any other code to the general error handler
            if (errorResponse != null && errorResponse.getError().code == "400301") {
                // For example, a body with code "400301" and message M shows M on the field, while
                // code "400100" goes to ErrorHandler.
                viewRef.get()?.showFieldError(errorResponse.getError().message)
            } else {
                ErrorHandler.INSTANCE.showError(throwable, appContext) {}
            }
        } catch (e: JsonSyntaxException) {
            ErrorHandler.INSTANCE.showError(throwable, appContext) {}
        }
        // This is reached after the branch above or after a caught JsonSyntaxException, so a failed commission
        // lookup disables the button.
        viewRef.get()?.setButtonEnabled(false)
    }

    /**
     * doOnSubscribe sits below subscribeOn, so showLoading runs on the thread calling this method,
     * before the request starts, not on the IO or main scheduler.
     */
    fun checkSbpTransaction(checkSbpTransactionRequest: CheckSbpTransactionRequest) {
        val disposable: Disposable = repository.checkSbpTransaction(checkSbpTransactionRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe({ disposable: Disposable ->
                this.onCheckTransactionSubscribed(
                    disposable
                )
            })
            .subscribe({ transactionResponse: SbpCheckTransactionResponse ->
                this.onCheckTransactionSuccess(
                    transactionResponse
                )
            },
                { throwable: Throwable -> this.onCheckTransactionError(throwable) })
        disposables.add(disposable)
    }

    /**
     * The Disposable argument is unused; the subscription is already tracked by the one added in
     * checkSbpTransaction.
     */
    private fun onCheckTransactionSubscribed(disposable: Disposable) {
        viewRef.get()?.showLoading()
    }

    private fun onCheckTransactionSuccess(response: SbpCheckTransactionResponse) {
        viewRef.get()?.onTransactionChecked(response)
    }

    /**
     * Non-HTTP failures only hide loading. HTTP failures show the message parsed from the error
     * body, or go to the general error handler when the body cannot be read.
     */
    private fun onCheckTransactionError(throwable: Throwable) {
        // Runs before the type check so loading ends even when no message follows.
        viewRef.get()?.hideLoading()
        if (throwable is HttpException) {
            val serializer = Gson()
            val errorResponse: ErrorResponse? = try {
                // errorBody().string() consumes the body stream, which OkHttp lets be read only
                // once, so it is parsed here and not read again.
                serializer.fromJson(
                    throwable.response()?.errorBody()?.string(),
                    ErrorResponse::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            }
            if (errorResponse != null) {
                // Unlike the commission path, the message is shown whatever the error code is.
                viewRef.get()?.showError(errorResponse.getError().message)
            } else {
                ErrorHandler.INSTANCE.showError(throwable, appContext) {}
            }
        }
    }
}
