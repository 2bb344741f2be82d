/*
 * Checks how ReceiverSuspendLambda chains a SuspendSource into a SuspendProcessor. The source's
 * value goes to the receiver, and a suspension on either side makes invoke return
 * COROUTINE_SUSPENDED. Later resumes carry the step on to the completion. Callbacks are kept in
 * order: the source's first, then the receiver's.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ReceiverSuspendLambdaTest {

    /**
     * JUnit builds a new instance for each test, so these lists start empty each time.
     */
    private final List<Object> processed = new ArrayList<>();
    private final List<Object> completed = new ArrayList<>();
    private final List<CoroutineCallback<Object>> suspended = new ArrayList<>();

    private final SuspendSource suspendingSource = (input, callback) -> {
        suspended.add(callback);
        return CoroutineState.COROUTINE_SUSPENDED;
    };

    private Object invoke(final SuspendSource source, final SuspendProcessor receiver) {
        // The constructor's completion is null; outcomes arrive through completed::add, passed to
        // invoke.
        return new ReceiverSuspendLambda(source, null).invoke(receiver, "key", completed::add);
    }

    @Test
    public void straightThroughHandsTheSourcesValueToTheReceiver() {
        final Object result = invoke((input, callback) -> "value of " + input, (value, callback) -> {
            processed.add(value);
            return UnitValue.INSTANCE;
        });
        // Nothing suspended, so invoke returns the receiver's own result directly.
        assertSame(UnitValue.INSTANCE, result);
        assertEquals(Collections.singletonList("value of key"), processed);
    }

    @Test
    public void resumesAcrossTheSourcesAndTheReceiversSuspensions() {
        final Object result = invoke(suspendingSource, (value, callback) -> {
            processed.add(value);
            suspended.add(callback);
            return CoroutineState.COROUTINE_SUSPENDED;
        });
        assertSame(CoroutineState.COROUTINE_SUSPENDED, result);
        // The receiver is not reached until the source is resumed.
        assertTrue(processed.isEmpty());

        suspended.get(0).resumeWith("fetched");
        assertEquals(Collections.singletonList("fetched"), processed);
        assertTrue(completed.isEmpty());

        suspended.get(1).resumeWith(UnitValue.INSTANCE);
        assertEquals(Collections.singletonList(UnitValue.INSTANCE), completed);
    }

    @Test
    public void aFailedResumeEndsTheStepWithThatFailure() {
        invoke(suspendingSource, (value, callback) -> processed.add(value));
        final RuntimeException failure = new RuntimeException("source failed");
        // A Throwable as the result counts as failure: the receiver is skipped, and that same
        // object reaches completion.
        suspended.get(0).resumeWith(failure);
        assertTrue(processed.isEmpty());
        assertEquals(Collections.singletonList(failure), completed);
    }

    @Test
    public void aResumePastPhase2Fails() {
        final ReceiverSuspendLambda step = new ReceiverSuspendLambda(suspendingSource, completed::add);
        step.setPhase(3);
        step.resumeWith(UnitValue.INSTANCE);
        assertEquals(1, completed.size());
        // The failure arrives as a value in completed, so resumeWith returned without throwing.
        final IllegalStateException failure = (IllegalStateException) completed.get(0);
        assertEquals("call to 'resume' before 'invoke' with coroutine", failure.getMessage());
    }
}
