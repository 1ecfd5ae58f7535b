package androidx.appcompat.view;

/** String concatenation helper. */
public final class a_2 {
    public static String a(String text, String suffix) {
        return text + suffix;
    }
}
