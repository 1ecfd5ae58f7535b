// Stand-in: kotlinx.coroutines' Delay.
package eventloop;

import kotlin.Unit;

public interface Delay {
    /**
     * Takes a plain Continuation here, where kotlinx.coroutines passes a CancellableContinuation.
     */
    void scheduleResumeAfterDelay(long timeMillis, Continuation<? super Unit> continuation);
}
