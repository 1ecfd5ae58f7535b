// Stand-in: Kotlin's Function1 under a shortened name.
package functions;

public interface Function1 extends kotlin.jvm.functions.Function1<Object, Object> {
}
