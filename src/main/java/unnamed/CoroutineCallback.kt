/*
 * Defines the resume point that a suspended step calls with its result.
 */
package unnamed

/** What a suspended party resumes; a result that is a Throwable is a failure. */
interface CoroutineCallback<T> {
    fun resumeWith(result: T)
}
