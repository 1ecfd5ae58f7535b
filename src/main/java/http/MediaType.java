/*
 * Holds the content-type text exactly as given; get does no parsing or checking.
 */
package http;

/** A content type such as "application/x-www-form-urlencoded; charset=UTF-8". */
public final class MediaType {
    public final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType get(String value) {
        return new MediaType(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
