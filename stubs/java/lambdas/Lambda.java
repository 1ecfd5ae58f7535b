// Stand-in: Kotlin's kotlin.jvm.internal.Lambda under a shortened name.
package lambdas;

public abstract class Lambda extends kotlin.jvm.internal.Lambda<Object> {
    public Lambda(int arity) {
        super(arity);
    }
}
