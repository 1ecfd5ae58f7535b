// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// the HTTP backend's read timeout and encoder, and its request and response.
package cct;

import java.net.URL;

public final class TransportBackend {
    public final int readTimeout;
    public final Object encoder;

    public TransportBackend(int readTimeout, Object encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }

    public static final class HttpRequest {
        public final URL url;
        public final Object requestBody;
        public final String apiKey;

        public HttpRequest(URL url, Object requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
