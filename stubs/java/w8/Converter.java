// Stand-in: Retrofit's Converter: turns a response body into a value.
package w8;

import java.io.IOException;
import java.lang.reflect.Type;

public interface Converter<T> {
    T convert(byte[] body) throws IOException;

    abstract class Factory {
        /** A converter for bodies of this type, or null when this factory does not handle it. */
        public Converter<?> responseBodyConverter(Type type, Retrofit retrofit) {
            return null;
        }
    }
}
