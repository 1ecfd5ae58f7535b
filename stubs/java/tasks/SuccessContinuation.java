// Stand-in: Play services' SuccessContinuation under a shortened package.
package tasks;

public interface SuccessContinuation {
    Task then(Object value);
}
