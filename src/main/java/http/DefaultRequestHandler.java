/*
 * Implements RequestHandler with a proceed that returns null for every chain and response.
 */
package http;

/** Answers no challenge: a response that asks for authentication is given back as it is. */
public final class DefaultRequestHandler implements RequestHandler {
    @Override
    public Request proceed(Chain chain, Response request) {
        return null;
    }
}
