package http;

import java.util.Map;

/**
 * An HTTP request: URL, method, headers, body and tags. {@link Request} is the same request under
 * the name the interceptors use; {@code httpUrl} and {@code b} are its URL.
 */
public class DispatchTask {
    public final HttpUrl httpUrl;
    public final HttpUrl b;
    public final String c;
    public final Headers d;
    public final RequestBody e;
    public final Map<?, ?> f;

    public DispatchTask(HttpUrl url, String method, Headers headers, RequestBody body, Map<?, ?> tags) {
        this.httpUrl = url;
        this.b = url;
        this.c = method;
        this.d = headers;
        this.e = body;
        this.f = tags;
    }

    @Override
    public String toString() {
        return "Request{method=" + c + ", url=" + httpUrl + '}';
    }
}
