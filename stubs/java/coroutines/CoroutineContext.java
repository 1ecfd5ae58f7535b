// Stand-in: the coroutine context a dispatcher is handed; no element is read from it.
package coroutines;

public interface CoroutineContext {
}
