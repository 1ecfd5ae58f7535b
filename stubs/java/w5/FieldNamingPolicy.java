// Stand-in: Gson's FieldNamingPolicy under a shortened package; each names the real policy.
package w5;

public enum FieldNamingPolicy {
    IDENTITY, UPPER_CAMEL_CASE, LOWER_CASE_WITH_UNDERSCORES;

    com.google.gson.FieldNamingPolicy real() {
        return com.google.gson.FieldNamingPolicy.valueOf(name());
    }
}
