/*
 * An interceptor may read or replace the request and calls proceed to continue; returning its own
 * Response instead cuts the chain short.
 */
package http;

/** Sees each request on its way out; passes it on with {@code chain.proceed(request)}. */
public interface Interceptor {
    Response intercept(Chain chain);

    interface Chain extends http.Chain {
        /** The request as it stands at this point of the chain. */
        Request request();

        /**
         * Hands the request to the next interceptor, or to the network after the last one. An I/O
         * failure comes out as UncheckedIOException.
         */
        Response proceed(Request request);
    }
}
