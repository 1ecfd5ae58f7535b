// Stand-in: kotlinx.coroutines' dispatcher base: runs blocks where the subclass says.
package eventloop;

import coroutines.CoroutineContext;

public abstract class CoroutineDispatcher {
    public abstract void dispatch(CoroutineContext context, Runnable block);

    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }

    /** The dispatcher that runs blocks in place when already on its thread; this one by default. */
    public CoroutineDispatcher getImmediate() {
        return this;
    }

    /** A fixed name for well-known dispatchers; null for all others. */
    public String toStringInternal() {
        return null;
    }
}
