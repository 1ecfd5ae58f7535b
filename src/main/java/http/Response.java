/*
 * Holds the status, the message, the headers and the fully read body bytes; the body array is
 * stored, not copied.
 */
package http;

/** A received HTTP response with its whole body. */
public final class Response {
    public final Request request;
    public final int code;
    public final String message;
    public final Headers headers;
    public final byte[] body;

    public Response(Request request, int code, String message, Headers headers, byte[] body) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    public boolean isSuccessful() {
        // Only 2xx counts as success: 204 does, while 301 and 404 do not.
        return code >= 200 && code < 300;
    }
}
