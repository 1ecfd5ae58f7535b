// Stand-in: Play services' Continuation under a shortened package.
package tasks;

public interface Continuation {
    Object then(Task task);
}
