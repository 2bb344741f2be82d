/*
 * Runs invokeSuspend on each resume and treats a thrown Throwable as the outcome, so failures
 * reach completion as values instead of escaping resumeWith.
 */
package unnamed

/**
 * A suspendable step of [arity] arguments. Resuming it runs [invokeSuspend] with the result; unless that suspends
 * again, its outcome, or the Throwable it threw, goes on to [completion].
 */
abstract class SuspendLambdaBase(
    arity: Int,
    private val completion: CoroutineCallback<Any?>?,
) : CoroutineCallback<Any?> {

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Any?) {
        val outcome = try {
            invokeSuspend(result)
        } catch (failure: Throwable) {
            failure
        }
        // A null completion drops the outcome; the suspended marker means a later resume will
        // deliver it.
        if (outcome != CoroutineState.COROUTINE_SUSPENDED) completion?.resumeWith(outcome)
    }
}
