/*
 * newCall wraps each request in a RealCall, whose execute or enqueue starts proceed at interceptor
 * 0. Each interceptor gets a Chain whose proceed recurses to the next index, and the index equal
 * to the list size sends the request over HttpURLConnection. IOExceptions cross the Interceptor
 * interface as UncheckedIOException and are unwrapped again one level up. cancel only sets a flag,
 * which proceed checks each time it is entered.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.BufferedSink;
import okio.Okio;

/**
 * Runs requests through the interceptors in the order they were added, then over the network
 * (HttpURLConnection). Calls made with enqueue run on a thread of their own.
 */
public final class OkHttpClient implements Call.Factory {
    public final List<Interceptor> interceptors;

    public OkHttpClient(Builder builder) {
        // Copied from the builder, so interceptors added to the builder afterward do not affect
        // this client.
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
    }

    @Override
    public Call newCall(Request request) {
        return new RealCall(request);
    }

    public static final class Builder {
        public final List<Interceptor> interceptors = new ArrayList<>();
    }

    final class RealCall implements Call {
        final Request original;
        volatile boolean executed;
        /**
         * Volatile, so a cancel from another thread is seen by the call's thread at its next
         * proceed.
         */
        volatile boolean canceled;

        RealCall(Request request) {
            this.original = request;
        }

        @Override
        public Request request() {
            return original;
        }

        @Override
        public Response execute() {
            // Runs on the caller's thread; an IOException, including the one a cancel raises,
            // comes out wrapped in IllegalStateException.
            executed = true;
            try {
                return proceed(0, original);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void enqueue(Callback callback) {
            executed = true;
            // Each enqueue starts its own thread, and the callback runs on that thread, so Android
            // views must not be touched from it directly.
            new Thread(() -> {
                try {
                    // Runtime exceptions from interceptors or from the callback are not caught
                    // here and end the thread.
                    Response response = proceed(0, original);
                    callback.onResponse(this, response);
                } catch (IOException e) {
                    callback.onFailure(this, e);
                }
            }, "http-call").start();
        }

        @Override
        public void cancel() {
            // Takes effect only at the next proceed; a request already on the network runs to
            // completion.
            canceled = true;
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        Response proceed(int index, Request request) throws IOException {
            // Checked on every hop, so a cancel also stops a call between interceptors.
            if (canceled) throw new IOException("Canceled");
            // Past the last interceptor; with none registered, index 0 goes straight to the
            // network.
            if (index == interceptors.size()) return send(request);
            try {
                // A new Chain per hop captures index, so each proceed advances exactly one step;
                // an interceptor that calls it twice sends the rest of the chain twice.
                return interceptors.get(index).intercept(new Interceptor.Chain() {
                @Override
                public Request request() {
                    return request;
                }

                @Override
                public Response proceed(Request next) {
                    try {
                        return RealCall.this.proceed(index + 1, next);
                    } catch (IOException e) {
                        // Chain.proceed cannot declare IOException, so the error is wrapped to
                        // pass through the interceptor.
                        throw new UncheckedIOException(e);
                    }
                }
            });
            } catch (UncheckedIOException e) {
                // Unwraps at each level, and the next outer level wraps it again, so only the
                // outermost proceed throws the plain IOException.
                throw e.getCause();
            }
        }
    }

    /** The request's headers go out as given; the body's type is used when they name none. */
    static Response send(Request request) throws IOException {
        // openConnection does not connect yet; the request goes out when the body is written or
        // the response code is read.
        HttpURLConnection connection = (HttpURLConnection) new URL(request.httpUrl.url).openConnection();
        // Ten-second connect and read limits; a timeout surfaces as an IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(request.method);
        List<String> fields = request.headers.namesAndValues;
        // addRequestProperty keeps repeated names as separate values instead of replacing them.
        for (int i = 0; i < fields.size(); i += 2) connection.addRequestProperty(fields.get(i), fields.get(i + 1));
        if (request.body != null) {
            MediaType type = request.body.contentType();
            // Headers.get ignores case, so a caller's "content-type" also keeps the body's type
            // out.
            if (type != null && request.headers.get("Content-Type") == null) connection.setRequestProperty("Content-Type", type.value);
            connection.setDoOutput(true);
            try (BufferedSink sink = Okio.buffer(Okio.sink(connection.getOutputStream()))) {
                request.body.writeTo(sink);
            }
        }
        // Reading the code sends the request if it has not gone out yet, and waits for the status
        // line.
        int code = connection.getResponseCode();
        Headers.Builder headers = new Headers.Builder();
        // Index 0 is the status line, whose key is null, so fields start at 1; the loop stops at
        // the first null key.
        for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
            headers.add(connection.getHeaderFieldKey(i), connection.getHeaderField(i));
        }
        byte[] body;
        // Codes of 400 and above carry their body on the error stream, where getInputStream would
        // throw; a null error stream gives an empty body.
        try (InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
            body = in == null ? new byte[0] : readAll(in);
        }
        connection.disconnect();
        return new Response(request, code, connection.getResponseMessage(), headers.build(), body);
    }

    /**
     * Reads in 8 KB chunks until end of stream and keeps the whole body in memory.
     */
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
