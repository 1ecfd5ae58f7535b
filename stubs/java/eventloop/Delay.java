// Stand-in: kotlinx.coroutines' Delay under a shortened name.
package eventloop;

import kotlin.Unit;

public interface Delay {
    void scheduleResumeAfterDelay(long timeMillis, Continuation<? super Unit> continuation);
}
