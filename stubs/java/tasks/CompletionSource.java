// Stand-in: Play services' TaskCompletionSource under a shortened package.
package tasks;

public final class CompletionSource<T> {
    public final Task<T> task = new Task<>();

    public void setResult(T result) {
        task.complete(result, null);
    }
}
