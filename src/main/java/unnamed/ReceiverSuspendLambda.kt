package unnamed

class ReceiverSuspendLambda(
    val target: SuspendSource,
    completion: CoroutineCallback<Any?>?,
) : SuspendLambdaBase(3, completion), TripleFunction {

    var processor: SuspendProcessor? = null
    var phase: Int = 0
    var receiverObj: SuspendProcessor? = null
    var inputObj: Any? = null

    override fun invoke(receiver: SuspendProcessor, input: Any?, callback: CoroutineCallback<Any?>): Any? {
        // A fresh instance per call keeps phase and fields from being shared between invocations.
        val lambda = ReceiverSuspendLambda(target, callback)
        lambda.receiverObj = receiver
        lambda.inputObj = input
        return lambda.invokeSuspend(UnitValue.INSTANCE)
    }

    // State machine: 0 = fetch from the source, 1 = resumed after fetching, 2 = resumed after processing.
    override fun invokeSuspend(input: Any?): Any? {
        val source = inputObj
        val value: Any? = input
        var dest = receiverObj
        val suspendStart = CoroutineState.COROUTINE_SUSPENDED
        return when (phase) {
            0 -> {
                Lists.throwOnFailure(value)
                receiverObj = null
                inputObj = null
                // processor keeps the receiver across the suspension, because phase 1 cannot read
                // receiverObj once it is cleared.
                processor = dest
                phase = 1
                val res1 = target.execute(source, this)
                // If the source suspends, its result comes back later as input to phase 1.
                if (res1 == suspendStart) return suspendStart
                receiverObj = null
                inputObj = null
                processor = null
                // The phase is set before calling process, so a resume after processing lands in
                // phase 2.
                phase = 2
                return when (dest!!.process(res1, this)) { suspendStart -> suspendStart; else -> UnitValue.INSTANCE }
            }
            1 -> { dest = processor; Lists.throwOnFailure(value); val res1 = value
                receiverObj = null
                inputObj = null
                processor = null
                phase = 2
                if (dest!!.process(res1, this) == suspendStart) return suspendStart
                return UnitValue.INSTANCE
            }
            2 -> {
                Lists.throwOnFailure(value)
                return UnitValue.INSTANCE
            }
            else -> {
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
    }
}
