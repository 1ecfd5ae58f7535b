package crypto;

/** The push file cipher under the name the activity and the HTTP client use; all members are CipherUtil's. */
public final class CipherHelper extends CipherUtil {
    public CipherHelper(String androidId) {
        super(androidId);
    }
}
