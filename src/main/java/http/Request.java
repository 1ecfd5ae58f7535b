/*
 * Plain holder: the constructor stores each part as given, with no copies and no checks, and
 * toString prints only the method and the URL, leaving headers and body out.
 */
package http;

import java.util.Map;

/**
 * An HTTP request: URL, method, headers, body and tags.
 */
public final class Request {
    public final HttpUrl httpUrl;
    public final String method;
    public final Headers headers;
    public final RequestBody body;
    public final Map<?, ?> tags;

    public Request(HttpUrl url, String method, Headers headers, RequestBody body, Map<?, ?> tags) {
        this.httpUrl = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + httpUrl + '}';
    }
}
