// Stand-in: kotlinx.coroutines' CancellableContinuation.
package eventloop;

import kotlin.jvm.functions.Function1;

public interface CancellableContinuation<T> extends Continuation<T> {
    /** The handler is called with the cause once the continuation is cancelled. */
    void invokeOnCancellation(Function1 handler);
}
