/*
 * A value fetcher that may answer now or suspend.
 */
package unnamed

/** Fetches a value from input: returns it, or returns COROUTINE_SUSPENDED and later resumes callback with it. */
interface SuspendSource {
    fun execute(input: Any?, callback: CoroutineCallback<Any?>): Any?
}
