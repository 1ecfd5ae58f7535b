// Stand-in: Retrofit's CallAdapter: turns a call into what a service method returns.
package w8;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface CallAdapter<R, T> {
    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        /** An adapter for this return type, or null when this factory does not handle it. */
        public abstract CallAdapter<?, ?> get(Type returnType, Retrofit retrofit);

        /** The type argument of a return type such as Call<T> or CompletableFuture<T>. */
        protected static Type firstArgument(Type returnType, Class<?> raw) {
            if (!(returnType instanceof ParameterizedType) || ((ParameterizedType) returnType).getRawType() != raw) return null;
            return ((ParameterizedType) returnType).getActualTypeArguments()[0];
        }
    }
}
