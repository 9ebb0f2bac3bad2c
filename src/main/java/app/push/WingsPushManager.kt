/*
 * Keeps one process-wide push SDK instance and wraps its subscription check and unsubscribe calls
 * for callers on the main thread. Status checks run through RxJava on the io scheduler, report to
 * the caller and also publish to statusSubject, which observeStatus forwards to its listeners.
 * Every Rx subscription goes into one CompositeDisposable, so dispose() also cuts off status
 * observers. Unsubscribing uses a coroutine with a timeout instead.
 */
package app.push

import android.annotation.SuppressLint
import android.content.Context
import com.huawei.hms.utils.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ru.elletra.push.sdk.model.WingsPushSDK

object WingsPushManager {
    @SuppressLint("StaticFieldLeak")
    private var sdk: WingsPushSDK? = null
    private val disposables = CompositeDisposable()
    private val statusSubject = PublishSubject.create<Boolean>()

    /**
     * Results and errors arrive on the main thread. onSubscribe runs on the calling thread as soon
     * as subscription starts, before the io work begins.
     */
    private fun <T : Any> Observable<T>.subscribeManaged(
        onResult: (T) -> Unit,
        onError: (Throwable) -> Unit,
        onSubscribe: (Disposable) -> Unit
    ) {
        disposables.add(
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(onSubscribe)
                .subscribe(
                    onResult,
                    onError
                )
        )
    }

    private fun prefixClientId(clientId: String) = "7$clientId"

    fun dispose() {
        // Cancels the calls under way; the manager is process-wide, so later calls still run.
        disposables.clear()
    }

    /**
     * Synchronized because unsubscribe reaches this from a background coroutine while other calls
     * come from the main thread; without the lock, two SDK instances could be built.
     */
    @Synchronized
    fun getSdk(context: Context): WingsPushSDK {
        return sdk ?: WingsPushSDK(context.applicationContext).apply {
            setServerData(ServerConfig())
            setHeaderManager(AuthHeaderManager(context))
            setLogHeaderManager(LogHeaderManager(context))
            setLimitStorageQuantity(Int.MAX_VALUE)
            setLimitStorageDays(180)
        }.also { sdk = it }
    }

    // Java callers (SettingsActivity) leave the trailing arguments at their defaults
    @JvmOverloads
    fun checkSubscription(
        context: Context,
        clientId: String,
        onSuccess: (Boolean) -> Unit,
        onFailure: (Throwable) -> Unit = { e -> e.printStackTrace() },
        onSubscribe: (Disposable) -> Unit = {},
    ) {
        // The client ID gets a fixed "7" prefix here, while unsubscribe passes its clientId
        // unchanged.
        getSdk(context).selfCheck(
            Util.getAppId(context),
            prefixClientId(clientId),
        ).subscribeManaged(
            { response ->
                val status = response.errorCode == null && response.errorDescription == null
                // Status is true only when the response has neither errorCode nor
                // errorDescription, so either one being set gives false.
                onSuccess(status)
                statusSubject.onNext(status)
            },
            {
                onFailure(it)
                statusSubject.onNext(false)
            },
            {
                onSubscribe(it)
                // Each check publishes false first, so observers see false followed by the real
                // result.
                statusSubject.onNext(false)
            }
        )
    }

    /**
     * PublishSubject replays nothing, so a listener only gets statuses published after it
     * subscribes, and errors are ignored.
     */
    fun observeStatus(onComplete: (Boolean) -> Unit) =
        statusSubject.subscribeManaged(
            onComplete,
            {},
            {},
        )

    // reports failure when the SDK does not call back within the timeout
    // Java callers (SettingsActivity) leave the trailing arguments at their defaults
    @JvmOverloads
    fun unsubscribe(
        context: Context,
        loadLogs: Boolean,
        onSuccess: (Boolean) -> Unit,
        clientId: String = "",
    ) {
        GlobalScope.launch {
            // The SDK call runs on a GlobalScope background thread; onSuccess is delivered on the
            // main thread.
            val result = withTimeoutOrNull(4999) {
                // If the timeout expires, the block is cancelled and the result is null, which is
                // reported as false.
                suspendCancellableCoroutine<Boolean> { cont ->
                    getSdk(context).unsubscribe(clientId, loadLogs) {
                        // The isActive check drops a callback that arrives after the 4999 ms
                        // timeout, and a second callback, either of which would otherwise resume a
                        // finished continuation.
                        if (cont.isActive) cont.resume(it.isSuccess)
                    }
                }
            }
            withContext(Dispatchers.Main) { onSuccess(result ?: false) }
        }
    }
}
