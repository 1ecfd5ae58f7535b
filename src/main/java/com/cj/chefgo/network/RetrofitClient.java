/*
 * Builds, once per class load, the Retrofit proxy for ChefgoInterface that callers reach through
 * getRetrofitAPI. The static initializer first creates a Gson instance. Then getInstance assembles
 * an OkHttp client whose interceptor stamps JSON and authorization headers on each request.
 * Finally the interface is checked and wrapped in a dynamic proxy. Order matters: INSTANCE must
 * exist and gson must be set before getInstance runs, since gson is passed to the converter
 * factory.
 */
package com.cj.chefgo.network;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import http.Headers;
import http.HttpUrl;
import http.Interceptor;
import http.OkHttpClient;
import http.Request;
import http.RequestBody;
import http.Response;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import t8.HttpLoggingInterceptor;

import w5.Gson;

import w8.BuiltInConverters;
import w8.CallAdapter;
import w8.CompletableFutureCallAdapterFactory;
import w8.DefaultCallAdapterFactory;
import w8.OptionalConverterFactory;
import w8.Platform;
import w8.Retrofit;
import w8.ServiceInvocationHandler;

import x8.GsonConverterFactory;

public final class RetrofitClient {
    /**
     * Declared before the static block, so it is already assigned when that block calls
     * INSTANCE.getInstance().
     */
    public static final RetrofitClient INSTANCE = new RetrofitClient();

    private static Retrofit instance;

    private static final Gson gson;
    private static final ChefgoInterface retrofitAPI;

    private RetrofitClient() {
    }

    public final ChefgoInterface getRetrofitAPI() {
        return retrofitAPI;
    }

    /**
     * The logger runs at level NONE, and its callback only null-checks the message, so nothing is
     * written.
     */
    private final HttpLoggingInterceptor httpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor =
                new HttpLoggingInterceptor(msg -> Intrinsics.checkNotNullParameter(msg, "message"));

        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
        Intrinsics.checkNotNullParameter(level, "<set-?>");
        httpLoggingInterceptor.level = level;

        return httpLoggingInterceptor;
    }

    private final OkHttpClient client() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Application interceptors run in list order, so headers are added before the logging
        // interceptor sees the request.
        Interceptor headerInterceptor = chain -> addHeaders(chain);
        httpClient.interceptors.add(headerInterceptor);
        httpClient.interceptors.add(httpLoggingInterceptor());

        return new OkHttpClient(httpClient);
    }

    // Rebuilds the request with the JSON content type and the API authorization header.
    private static Response addHeaders(Interceptor.Chain chain) {
        Request request = chain.request();
        HttpUrl url = request.httpUrl;
        String method = request.method;
        RequestBody body = request.body;
        Map tags;
        // Copies the tags into a mutable map, so the rebuilt request carries the same tags.
        if (request.tags.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(request.tags);
        }
        Headers.Builder headersBuilder = request.headers.newBuilder();
        // add appends rather than replaces, so a header of the same name on the original request
        // stays alongside these values.
        headersBuilder.add("content-type", "application/json");
        headersBuilder.add("authorization", "SECRETKEY <API_SECRET>");
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.build();
        Map immutableTags;
        // Empty tags become the shared empty map; otherwise a read-only copy is made.
        if (tags.isEmpty()) {
            immutableTags = MapsKt.emptyMap();
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        // The rebuilt request keeps the original URL, method and body; only the headers change.
        return chain.proceed(new Request(url, method, headers, body, immutableTags));
    }

    private final Retrofit getInstance() {
        Platform platform = Platform.PLATFORM;
        List converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();

        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        urlBuilder.parse(null, Url.API_BASE);
        HttpUrl baseUrl = urlBuilder.build();
        List<String> pathSegments = baseUrl.pathSegments;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        OkHttpClient httpClient = client();
        Objects.requireNonNull(httpClient, "client == null");
        Objects.requireNonNull(gson, "gson == null");
        converterFactories.add(new GsonConverterFactory(gson));

        // Callbacks are delivered on the platform's default executor, which also goes to the
        // default adapter factory and Retrofit.
        Executor callbackExecutor = platform.defaultCallbackExecutor();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        DefaultCallAdapterFactory defaultCallAdapterFactory = new DefaultCallAdapterFactory(callbackExecutor);
        // With Java 8 types available, the CompletableFuture adapter comes before the default one.
        // Factories are asked in list order, so the first that accepts a return type handles it.
        adapterFactories.addAll(platform.hasJava8Types
                ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory));

        // Capacity covers the built-in converters, the Gson factory and, when Java 8 types exist,
        // the Optional factory.
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.hasJava8Types ? 1 : 0));
        // Built-in converters go first, so they claim the types they handle before Gson is asked.
        converters.add(new BuiltInConverters());
        converters.addAll(converterFactories);
        converters.addAll(platform.hasJava8Types ? Collections.singletonList(OptionalConverterFactory.INSTANCE) : Collections.emptyList());

        // The final false turns off eager validation, so service methods are parsed on their first
        // call.
        return instance = new Retrofit(httpClient, baseUrl, Collections.unmodifiableList(converters),
                Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
    }

    static {
        final Excluder GSON_DEFAULT_CONFIG_EXCLUDER = Excluder.DEFAULT;

        List<TypeAdapterFactory> factories = new ArrayList<>();
        List<TypeAdapterFactory> hierarchyFactories = new ArrayList<>();
        // Both source lists are empty, so allFactories ends empty; the reversals only order
        // entries that would be added.
        ArrayList<TypeAdapterFactory> allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList<TypeAdapterFactory> reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);

        // Lenient Gson with default settings otherwise
        gson = new Gson(
                GSON_DEFAULT_CONFIG_EXCLUDER,
                FieldNamingPolicy.IDENTITY,
                new HashMap<>(),
                false,
                false,
                false,
                true,
                false,
                true,
                false,
                LongSerializationPolicy.DEFAULT,
                null,
                2,
                2,
                factories,
                hierarchyFactories,
                allFactories);

        // Runs after gson is assigned, since getInstance rejects a null gson.
        Retrofit retrofit = INSTANCE.getInstance();

        // Validates the service interface and creates its proxy
        if (!ChefgoInterface.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque<Class<?>> interfaces = new ArrayDeque<>(1);
        interfaces.add(ChefgoInterface.class);
        // Walks the interface and all its superinterfaces breadth-first, rejecting any with type
        // parameters and naming ChefgoInterface in the message when the culprit is a parent.
        while (!interfaces.isEmpty()) {
            Class<?> candidate = interfaces.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != ChefgoInterface.class) {
                    message.append(" which is an interface of ");
                    message.append(ChefgoInterface.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(interfaces, candidate.getInterfaces());
        }
        if (retrofit.validateEagerly) {
            Platform platform = Platform.PLATFORM;
            for (Method method : ChefgoInterface.class.getDeclaredMethods()) {
                if (!(platform.hasJava8Types && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.loadServiceMethod(method);
                }
            }
        }
        // Every method call on the proxy is handed to a ServiceInvocationHandler built from
        // retrofit and the interface.
        retrofitAPI = (ChefgoInterface) Proxy.newProxyInstance(ChefgoInterface.class.getClassLoader(),
                new Class[]{ChefgoInterface.class}, new ServiceInvocationHandler(retrofit, ChefgoInterface.class));
    }
}
