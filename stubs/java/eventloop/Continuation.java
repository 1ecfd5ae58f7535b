// Stand-in: kotlinx.coroutines' continuation resumed by a dispatcher.
package eventloop;

public interface Continuation<T> {
    void resume(CoroutineDispatcher dispatcher, T value);
}
