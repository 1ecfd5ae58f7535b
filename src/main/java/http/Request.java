package http;

import java.util.Map;

/** The request as interceptors build and pass it on; all members are {@link DispatchTask}'s. */
public final class Request extends DispatchTask {
    public Request(HttpUrl url, String method, Headers headers, RequestBody body, Map<?, ?> tags) {
        super(url, method, headers, body, tags);
    }
}
