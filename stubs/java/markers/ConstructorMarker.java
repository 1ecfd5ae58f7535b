// Stand-in: Kotlin's DefaultConstructorMarker under a shortened name.
package markers;

public final class ConstructorMarker {
}
