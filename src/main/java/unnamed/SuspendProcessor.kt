/*
 * A consumer step that may finish now or suspend.
 */
package unnamed

/** Takes a value: returns when done, or returns COROUTINE_SUSPENDED and later resumes callback. */
interface SuspendProcessor {
    fun process(value: Any?, callback: CoroutineCallback<Any?>): Any?
}
