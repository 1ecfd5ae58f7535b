// Stand-in: kotlinx.coroutines' Delay under a shortened name.
package eventloop;

import core.Unit;

public interface Delay {
    void scheduleResumeAfterDelay(long timeMillis, Continuation<? super Unit> continuation);
}
