// Stand-in: Retrofit. loadServiceMethod(method) reads a service method's y8 annotations once;
// its calls send a form-encoded POST to the base URL + path and convert the body with the converters.
package w8;

import http.ByteArrayRequestBody;
import http.Callback;
import http.Headers;
import http.HttpUrl;
import http.MediaType;
import http.OkHttpClient;
import http.Request;
import http.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import y8.FieldMap;
import y8.FormUrlEncoded;
import y8.POST;

public final class Retrofit {
    static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded");

    public final OkHttpClient callFactory;
    public final HttpUrl baseUrl;
    final List<Converter.Factory> converterFactories;
    final List<CallAdapter.Factory> callAdapterFactories;
    final Executor callbackExecutor;
    /**
     * Only stored here; in Retrofit, create loads every service method up front when this is set.
     */
    public final boolean validateEagerly;
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    public Retrofit(OkHttpClient client, HttpUrl baseUrl, List<Converter.Factory> converterFactories,
                    List<CallAdapter.Factory> callAdapterFactories, Executor callbackExecutor, boolean validateEagerly) {
        this.callFactory = client;
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
        this.callAdapterFactories = callAdapterFactories;
        this.callbackExecutor = callbackExecutor;
        this.validateEagerly = validateEagerly;
    }

    /** The service method for this interface method, read once and kept. */
    public ServiceMethod loadServiceMethod(Method method) {
        return serviceMethods.computeIfAbsent(method, ServiceMethod::new);
    }

    /** The first converter after skip that takes this type. */
    Converter<?> responseBodyConverter(Converter.Factory skip, Type type) {
        int start = converterFactories.indexOf(skip) + 1;
        for (int i = start; i < converterFactories.size(); i++) {
            Converter<?> converter = converterFactories.get(i).responseBodyConverter(type, this);
            if (converter != null) return converter;
        }
        throw new IllegalArgumentException("Could not locate response converter for " + type);
    }

    public final class ServiceMethod {
        final String path;
        final boolean formEncoded;
        final CallAdapter<Object, Object> adapter;
        final Converter<?> converter;

        @SuppressWarnings("unchecked")
        ServiceMethod(Method method) {
            POST post = method.getAnnotation(POST.class);
            // Only @POST is read; Retrofit also takes GET, PUT and the other method annotations.
            if (post == null) throw new IllegalArgumentException("HTTP method annotation is required: " + method);
            path = post.value();
            formEncoded = method.getAnnotation(FormUrlEncoded.class) != null;
            CallAdapter<?, ?> found = null;
            for (CallAdapter.Factory factory : callAdapterFactories) {
                if ((found = factory.get(method.getGenericReturnType(), Retrofit.this)) != null) break;
            }
            if (found == null) throw new IllegalArgumentException("Unable to create call adapter for " + method.getGenericReturnType());
            adapter = (CallAdapter<Object, Object>) found;
            converter = responseBodyConverter(null, adapter.responseType());
        }

        public Object invoke(Method method, Object[] args) {
            StringBuilder form = new StringBuilder();
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; args != null && i < args.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    // A null map is skipped and a null value turns into the text null; Retrofit
                    // throws for both.
                    if (!(annotation instanceof FieldMap) || args[i] == null) continue;
                    for (Map.Entry<?, ?> field : ((Map<?, ?>) args[i]).entrySet()) {
                        if (form.length() > 0) form.append('&');
                        form.append(encode(field.getKey())).append('=').append(encode(field.getValue()));
                    }
                }
            }
            byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);
            // Without @FormUrlEncoded the POST has no body; Retrofit would send an empty one.
            Request request = new Request(baseUrl.resolve(path), "POST", new Headers.Builder().build(),
                    formEncoded ? new ByteArrayRequestBody(body, FORM, body.length, 0) : null, Collections.emptyMap());
            return adapter.adapt(new HttpCall(request));
        }

        final class HttpCall implements Call<Object> {
            final Request request;

            HttpCall(Request request) {
                this.request = request;
            }

            @Override
            public Request request() {
                return request;
            }

            @Override
            public void enqueue(ApiCallback<Object> callback) {
                // Each enqueue starts a new HTTP call; Retrofit allows one execution per call and
                // throws on the second.
                callFactory.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(http.Call call, IOException e) {
                        callback.onFailure(HttpCall.this, e);
                    }

                    @Override
                    public void onResponse(http.Call call, Response response) {
                        ApiResponse<Object> result;
                        try {
                            // Every 2xx is converted, 204 and 205 too; Retrofit gives those a null
                            // body unconverted.
                            result = response.isSuccessful()
                                    ? new ApiResponse<>(response.code, converter.convert(response.body), null)
                                    : new ApiResponse<>(response.code, null, new ApiResponse.ErrorBody(response.code,
                                    response.message, new String(response.body, StandardCharsets.UTF_8)));
                        } catch (IOException | RuntimeException e) {
                            callback.onFailure(HttpCall.this, e);
                            return;
                        }
                        callback.onResponse(HttpCall.this, result);
                    }
                });
            }
        }
    }

    static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
