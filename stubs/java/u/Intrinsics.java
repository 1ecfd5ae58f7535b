// Stand-in: Kotlin's Intrinsics under shortened member names (c areEqual, f checkNotNullExpressionValue,
// g and h checkNotNullParameter).
package u;

public final class Intrinsics extends Checks {
    public static boolean c(Object first, Object second) {
        return areEqual(first, second);
    }

    public static void f(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void g(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void h(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }
}
