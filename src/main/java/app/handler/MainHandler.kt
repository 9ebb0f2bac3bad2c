/*
 * Builds Handlers whose messages can be marked asynchronous, and exposes a coroutine dispatcher on
 * the main looper built from one of them. The looper's synchronization barriers do not hold back
 * asynchronous messages.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandler {
    /**
     * This is null when building the handler throws, for example if the reflective lookup fails,
     * so callers must handle a missing dispatcher.
     */
    val dispatcher: HandlerDispatcher? = try {
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    } catch (throwable: Throwable) {
        null
    }

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * On API 28 and up, reflection exceptions are not caught here and reach the caller. Below that
     * level, only a missing (Looper, Callback, boolean) constructor falls back to a plain
     * synchronous Handler.
     */
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val createAsyncMethod =
                    Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                createAsyncMethod.invoke(null, looper) as Handler
            } else {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    constructor.newInstance(looper, null, true)
                } catch (t: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
    }
}
