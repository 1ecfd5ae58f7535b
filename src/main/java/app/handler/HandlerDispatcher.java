/*
 * Runs coroutine blocks by posting them to an Android Handler and schedules delayed resumes with
 * postDelayed. Each instance is paired with an immediate counterpart on the same handler, which
 * skips dispatch when the caller is already on the handler's looper. If the continuation is
 * cancelled, its pending delayed resume is removed from the handler. Equality and hashing go by
 * handler identity, so any two instances on one handler compare equal regardless of name or
 * immediacy.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

import coroutines.CoroutineContext;
import eventloop.CancellableContinuation;
import eventloop.Continuation;
import eventloop.CoroutineDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class HandlerDispatcher extends DispatcherBase {
  public final  Handler handler;
  public final  String  name;
  public final  boolean immediate;
  public volatile HandlerDispatcher _immediate;
  public final  HandlerDispatcher  immediateDispatcher;

  @Override
  public CoroutineDispatcher getImmediate() {
    return immediateDispatcher;
  }

  public HandlerDispatcher(
      Handler handler,
      String name,
      boolean immediate
  ) {
    super(null);
    this.handler = handler;
    this.name = name;
    this.immediate = immediate;
    // An immediate instance is its own counterpart. A non-immediate one builds a new instance with
    // immediate true, and because that instance points at itself, construction goes only one level
    // deep.
    _immediate = immediate ? this : null;
    HandlerDispatcher dispatcher = _immediate;
    if (dispatcher == null) {
      dispatcher = new HandlerDispatcher(handler, name, true);
      _immediate = dispatcher;
    }
    immediateDispatcher = dispatcher;
  }

  @Override
  public void dispatch(CoroutineContext context, Runnable block) {
    handler.post(block);
  }

  @Override
  public boolean isDispatchNeeded(CoroutineContext context) {
    // Returns false only when immediate is set and the current thread's looper is the handler's
    // looper. A non-immediate dispatcher always dispatches, as does a thread without a looper,
    // where myLooper() is null.
    return !immediate || !Intrinsics.areEqual(Looper.myLooper(), handler.getLooper());
  }

  @Override
  public void scheduleResumeAfterDelay(long timeMillis, Continuation<? super Unit> continuation) {
    Runnable runnable = () -> continuation.resume(this, Unit.INSTANCE);
    // Capping the delay at Long.MAX_VALUE / 2 keeps the handler's sum of current uptime and delay
    // from overflowing; for example, a delay of Long.MAX_VALUE becomes about 4.6e18 ms.
    long delay = RangesKt.coerceAtMost(timeMillis, Long.MAX_VALUE / 2);
    handler.postDelayed(runnable, delay);
    // Drops the pending resume when the continuation is cancelled.
    final class CancelCallback extends Lambda implements Function1 {
      public CancelCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object o) {
        handler.removeCallbacks(runnable);
        return Unit.INSTANCE;
      }
    }
    ((CancellableContinuation) continuation).invokeOnCancellation(new CancelCallback());
  }


  @Override
  public boolean equals(Object obj) {
    return obj instanceof HandlerDispatcher && ((HandlerDispatcher) obj).handler == handler;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(handler);
  }

  @Override
  public String toString() {
    // A non-null result from toStringInternal is used as it is; otherwise the name, or the
    // handler's own string, is used, so a dispatcher named "Main" with immediate set gives
    // "Main.immediate".
    String str = toStringInternal();
    if (str != null) {
      return str;
    }
    str = name != null ? name : handler.toString();
    return immediate ? str + ".immediate" : str;
  }

}
