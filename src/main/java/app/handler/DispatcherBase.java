package app.handler;

import eventloop.CoroutineDispatcher;
import eventloop.Delay;

import markers.ConstructorMarker;

public abstract class DispatcherBase extends CoroutineDispatcher implements Delay {
  /**
   * Both constructors leave no state. The marker argument is ignored.
   */
  public DispatcherBase(ConstructorMarker marker) {}

  public DispatcherBase() {}
}
