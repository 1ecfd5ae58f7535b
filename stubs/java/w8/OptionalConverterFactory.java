// Stand-in: Retrofit's Optional converter: Optional<T> through the next converter for T.
package w8;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

public final class OptionalConverterFactory extends Converter.Factory {
    public static final OptionalConverterFactory INSTANCE = new OptionalConverterFactory();

    @Override
    public Converter<?> responseBodyConverter(Type type, Retrofit retrofit) {
        if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != Optional.class) return null;
        // Passes the type argument on as written, where Retrofit passes its upper bound, so
        // wildcard arguments differ.
        Converter<?> inner = retrofit.responseBodyConverter(this, ((ParameterizedType) type).getActualTypeArguments()[0]);
        return body -> Optional.ofNullable(inner.convert(body));
    }
}
