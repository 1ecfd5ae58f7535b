package http;

/** The route a request takes, as a {@link RequestHandler} sees it. */
public interface Chain {
}
