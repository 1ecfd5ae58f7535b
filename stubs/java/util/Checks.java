// Stand-in: Kotlin's Intrinsics checks under another name (the members are u.Checks').
package util;

public final class Checks extends u.Checks {
}
