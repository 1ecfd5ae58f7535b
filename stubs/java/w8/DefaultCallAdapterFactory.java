// Stand-in: Retrofit's default call adapter: callbacks run on the executor.
package w8;

import http.Request;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public final class DefaultCallAdapterFactory extends CallAdapter.Factory {
    private final Executor callbackExecutor;

    public DefaultCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Retrofit retrofit) {
        // A raw Call gets null here, where Retrofit throws for an unparameterized Call.
        Type responseType = firstArgument(returnType, Call.class);
        if (responseType == null) return null;
        return new CallAdapter<Object, Call<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return new Call<Object>() {
                    @Override
                    public Request request() {
                        return call.request();
                    }

                    @Override
                    public void enqueue(ApiCallback<Object> callback) {
                        call.enqueue(new ApiCallback<Object>() {
                            @Override
                            public void onResponse(ApiCall<Object> c, ApiResponse<Object> response) {
                                // This always hops to the executor; Retrofit returns the call
                                // unwrapped for @SkipCallbackExecutor methods.
                                callbackExecutor.execute(() -> callback.onResponse(c, response));
                            }

                            @Override
                            public void onFailure(ApiCall<Object> c, Throwable t) {
                                callbackExecutor.execute(() -> callback.onFailure(c, t));
                            }
                        });
                    }
                };
            }
        };
    }
}
