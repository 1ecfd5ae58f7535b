// Stand-in: Play services' Task under a shortened name: completes once, then tells each listener on the main thread.
package e2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class i_2<T> {
    private final List<d_2<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized void setResult(T value) {
        result = value;
        finish();
    }

    public synchronized void setException(Exception error) {
        exception = error;
        finish();
    }

    private void finish() {
        complete = true;
        for (d_2<T> listener : listeners) post(listener);
        listeners.clear();
    }

    private void post(d_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.d(this));
    }

    /** Adds a completion listener. */
    public synchronized i_2<T> b(d_2<T> listener) {
        if (complete) post(listener);
        else listeners.add(listener);
        return this;
    }

    /** Successful. */
    public synchronized boolean n() {
        return complete && exception == null;
    }

    /** The failure, if any. */
    public synchronized Exception i() {
        return exception;
    }

    /** The result. */
    public synchronized T j() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }
}
