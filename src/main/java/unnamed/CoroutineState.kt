package unnamed

/** Returned by a party that suspends instead of giving its result now. */
enum class CoroutineState { COROUTINE_SUSPENDED }
