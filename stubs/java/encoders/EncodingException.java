// Stand-in: Firebase crash-report and transport types as TaskDispatcher reaches them:
// an encoder's failure.
package encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
