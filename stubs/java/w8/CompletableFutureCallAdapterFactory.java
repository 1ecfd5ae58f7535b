// Stand-in: Retrofit's CompletableFuture adapter: the future completes with the body.
package w8;

import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

public final class CompletableFutureCallAdapterFactory extends CallAdapter.Factory {
    public static final CompletableFutureCallAdapterFactory INSTANCE = new CompletableFutureCallAdapterFactory();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Retrofit retrofit) {
        // A bare CompletableFuture gets null here, where Retrofit throws; Response<T> is not
        // unwrapped.
        Type responseType = firstArgument(returnType, CompletableFuture.class);
        if (responseType == null) return null;
        return new CallAdapter<Object, CompletableFuture<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public CompletableFuture<Object> adapt(Call<Object> call) {
                CompletableFuture<Object> future = new CompletableFuture<>();
                call.enqueue(new ApiCallback<Object>() {
                    @Override
                    public void onResponse(ApiCall<Object> c, ApiResponse<Object> response) {
                        // Non-2xx fails with IllegalStateException, where Retrofit uses
                        // HttpException.
                        if (response.isSuccessful()) future.complete(response.body);
                        else future.completeExceptionally(new IllegalStateException("HTTP " + response.errorBody.code));
                    }

                    @Override
                    public void onFailure(ApiCall<Object> c, Throwable t) {
                        future.completeExceptionally(t);
                    }
                });
                return future;
            }
        };
    }
}
