// Stand-in: Retrofit's Call (w8.Call is the same call under its other name).
package w8;

import http.Request;

public interface ApiCall<T> {
    /** The HTTP request this call sends; building it sends nothing. */
    Request request();

    /** Sends the request; the callback hears the outcome on the callback executor. */
    void enqueue(ApiCallback<T> callback);
}
