/*
 * A three-argument call taking a receiver, an input and a completion callback.
 */
package unnamed

interface TripleFunction {
    fun invoke(receiver: SuspendProcessor, input: Any?, callback: CoroutineCallback<Any?>): Any?
}
