/*
 * A Closeable and Flushable whose close and flush both call fail, so each throws
 * NullPointerException.
 */
package http;

import java.io.Closeable;
import java.io.Flushable;

public final class NullSink implements Closeable, Flushable {
	public final void fail() {
		throw new NullPointerException();
	}

	public void close() {
		fail();
	}

	public void flush() {
		fail();
	}
}
