/*
 * Abstract base that combines a coroutine dispatcher with delayed resumption; both constructors do
 * nothing.
 */
package app.handler;

import eventloop.CoroutineDispatcher;
import eventloop.Delay;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DispatcherBase extends CoroutineDispatcher implements Delay {
  public DispatcherBase(DefaultConstructorMarker marker) {}

  public DispatcherBase() {}
}
