// Stand-in: Kotlin's parameter null check under a shortened name.
package u;

public final class g_2 extends Checks {
    public static void g(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }
}
