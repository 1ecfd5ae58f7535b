// Stand-in: Kotlin's coerceAtMost under a shortened name.
package ranges;

public final class Clamp {
    public static long coerceAtMost(long value, long maximum) {
        return kotlin.ranges.RangesKt.coerceAtMost(value, maximum);
    }
}
