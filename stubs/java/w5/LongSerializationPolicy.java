// Stand-in: Gson's LongSerializationPolicy under a shortened package; each names the real policy.
package w5;

public enum LongSerializationPolicy {
    DEFAULT, STRING;

    com.google.gson.LongSerializationPolicy real() {
        return com.google.gson.LongSerializationPolicy.valueOf(name());
    }
}
