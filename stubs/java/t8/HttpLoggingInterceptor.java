// Stand-in: OkHttp's logging interceptor under a shortened name: logs request and response lines at level b.
package t8;

import http.Interceptor;
import http.Request;
import http.Response;

public final class HttpLoggingInterceptor implements Interceptor {
    public interface Logger {
        void log(String message);
    }

    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final Logger logger;
    public volatile Level b = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) {
        Request request = chain.a();
        if (b == Level.NONE) return chain.b(request);
        logger.log("--> " + request.c + " " + request.b);
        Response response = chain.b(request);
        logger.log("<-- " + response.code + " " + request.b);
        return response;
    }
}
