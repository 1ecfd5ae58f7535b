// Stand-in: Play services' Task under a shortened package: a result or an exception, once.
package tasks;

public final class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;

    synchronized void complete(T value, Exception error) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        exception = error;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
