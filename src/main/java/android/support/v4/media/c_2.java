package android.support.v4.media;

/** String concatenation helper: a builder that starts with prefix. */
public final class c_2 {
    public static StringBuilder a(String prefix) {
        return new StringBuilder(prefix);
    }
}
