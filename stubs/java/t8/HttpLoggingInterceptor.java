// Stand-in: OkHttp's logging interceptor: logs request and response lines at its level.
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
    public volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) {
        Request request = chain.request();
        if (level == Level.NONE) return chain.proceed(request);
        // Above NONE only these two lines are logged; OkHttp adds headers at HEADERS, and bodies
        // too at BODY.
        logger.log("--> " + request.method + " " + request.httpUrl);
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code + " " + request.httpUrl);
        return response;
    }
}
