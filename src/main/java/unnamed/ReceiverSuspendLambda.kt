/*
 * Runs a suspendable two-stage action: it fetches a value from the source using the given input,
 * then hands that value to a receiver for processing. invoke creates a fresh instance for each
 * call, loaded with the receiver and input, and then drives invokeSuspend. invokeSuspend advances
 * phase and keeps the receiver in processor across a suspension, so a resumption continues at the
 * right stage.
 */
package unnamed

import unnamed.CoroutineState.COROUTINE_SUSPENDED

class ReceiverSuspendLambda(
    val target: SuspendSource,
    completion: CoroutineCallback<Any?>?,
) : SuspendLambdaBase(3, completion), TripleFunction {

    var processor: SuspendProcessor? = null
    var phase: Int = 0
    var receiverObj: SuspendProcessor? = null
    var inputObj: Any? = null

    /**
     * Each call runs on its own new instance bound to callback, so separate calls keep separate
     * phase and field values.
     */
    override fun invoke(receiver: SuspendProcessor, input: Any?, callback: CoroutineCallback<Any?>): Any? {
        val lambda = ReceiverSuspendLambda(target, callback)
        lambda.receiverObj = receiver
        lambda.inputObj = input
        return lambda.invokeSuspend(UnitValue.INSTANCE)
    }

    // State machine: 0 = fetch from the source, 1 = resumed after fetching, 2 = resumed after processing.
    override fun invokeSuspend(result: Any?): Any? {
        val input = inputObj
        var dest = receiverObj
        return when (phase) {
            0 -> {
                Lists.throwOnFailure(result)
                // The inputs are cleared before the possible suspension, and the receiver stays in
                // processor so phase 1 can read it back.
                receiverObj = null
                inputObj = null
                processor = dest
                phase = 1
                val fetched = target.execute(input, this)
                // If the source suspends, its result comes back later as the result of phase 1.
                if (fetched == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                receiverObj = null
                inputObj = null
                processor = null
                // phase is set to 2 before process runs, so if process suspends, its resumption
                // lands in the final branch, which only checks for a failure.
                phase = 2
                return when (dest!!.process(fetched, this)) { COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED; else -> UnitValue.INSTANCE }
            }
            1 -> {
                dest = processor
                Lists.throwOnFailure(result)
                receiverObj = null
                inputObj = null
                processor = null
                phase = 2
                if (dest!!.process(result, this) == COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return UnitValue.INSTANCE
            }
            2 -> {
                Lists.throwOnFailure(result)
                return UnitValue.INSTANCE
            }
            else -> {
                // Reached only when phase holds a value outside 0–2.
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }
}
