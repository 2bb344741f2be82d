/*
 * Throws an IllegalStateException with the message, so fail never returns normally.
 */
package unnamed

object ErrorReporter {
    fun fail(message: String) {
        throw IllegalStateException(message)
    }
}
