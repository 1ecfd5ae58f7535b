package http;

/**
 * A call is a request prepared for execution.
 */
public interface Call extends Cloneable {
  /** Returns the request of this call. */
  Request request();

  /** Runs the request and returns its response. */
  Response execute();

  /** Schedules the request; the outcome is reported to the given callback. */
  void enqueue(Callback callback);

	/** Cancels the request. */
	void cancel();

  /** Returns true if this call has already been executed or enqueued. */
  boolean isExecuted();

  /** Creates calls for requests. */
  interface Factory {
    /**
     * The returned call does not run until execute or enqueue is called on it.
     */
    Call newCall(Request request);
  }
}
