// Stand-in: Kotlin's shared empty map under a shortened name.
package l7;

import java.util.Collections;
import java.util.Map;

public final class EmptyMap {
    public static final Map<Object, Object> l = Collections.emptyMap();

    private EmptyMap() {
    }
}
