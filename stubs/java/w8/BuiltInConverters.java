// Stand-in: Retrofit's built-in converters: Void bodies are dropped.
package w8;

import java.lang.reflect.Type;

public final class BuiltInConverters extends Converter.Factory {
    @Override
    public Converter<?> responseBodyConverter(Type type, Retrofit retrofit) {
        // Only Void is handled here; Retrofit's built-in converters also take ResponseBody.
        return type == Void.class ? body -> null : null;
    }
}
