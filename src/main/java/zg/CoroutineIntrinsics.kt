/*
 * Two internal continuation helpers: one turns a suspending lambda with receiver into a
 * continuation that starts the lambda when resumed, the other replaces a d_2 with what its o()
 * returns and leaves any other continuation as is.
 */
package zg

import ah.a_2
import ah.d_2
import ah.h_2
import ah.j_2
import ug.o_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = h_2.a(completion)
    // A block that is an a_2 builds the continuation itself from the receiver and the completion
    // returned by h_2.a, so no wrapper is made.
    val continuation: Continuation<*> = if (this is a_2) {
        this.b(receiver, probeCompletion)
    } else {
        val context = probeCompletion.context
        // the continuation runs the block on its first resume and hands back the result on the second
        if (context === EmptyCoroutineContext) {
            object : j_2(probeCompletion as Continuation<Any?>) {
                private var label = 0

                override fun l(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            // The incoming result goes to o_2.b first; the block is then called as
                            // a plain two-argument function with the receiver and this wrapper as
                            // its continuation, and label 2 makes any later call fail.
                            o_2.b(result)
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>)
                                .invoke(receiver, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            o_2.b(result)
                            result
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        } else {
            object : d_2(probeCompletion as Continuation<Any?>, context) {
                private var label = 0

                override fun l(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            o_2.b(result)
                            (this@createCoroutineUnintercepted as Function2<R, Continuation<T>, Any?>)
                                .invoke(receiver, this as Continuation<T>)
                        }
                        1 -> {
                            label = 2
                            o_2.b(result)
                            result
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        }
    }
    return continuation as Continuation<Unit>
}

@Suppress("UNCHECKED_CAST")
internal fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? d_2)?.o() ?: this) as Continuation<T>
